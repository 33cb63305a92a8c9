/*
 * Most members are suspend functions that return Result. Local also has members that return a
 * plain Boolean, String, ByteArray or list, and its last-opened pair is not suspend. Api and Local
 * declare getDeaDownloadInfo, getUserDeaState and setUserDeaState with identical signatures.
 */
package com.dalnevia.data.datasource

import android.content.Context
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownload
import com.dalnevia.domain.model.DeaLPFZipFile
import com.dalnevia.domain.model.DeaStream
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.domain.util.Result

/**
 * Dea data from three places: the API, per-user local storage and the in-memory cache.
 */
interface DeaDataSource {
    /**
     * getDeaInfo and getDeaDownloadFile take no access token; getDeaDownloadFile and
     * getDeaStreamInfo also need a Context.
     */
    interface Api {
        suspend fun getDeas(accessToken: String, deaType: List<DeaType>?): Result<List<Dea>>
        /**
         * Takes no access token, like Api.getDeaInfo, which sends no Authorization header.
         */
        suspend fun getDeaInfo(id: String): Result<Dea>
        suspend fun getDeaDownloadInfo(accessToken: String, id: String): Result<DeaDownload>
        suspend fun getDeaStreamInfo(context: Context, accessToken: String, id: String): Result<DeaStream>
        suspend fun getDeaDownloadFile(context: Context, dea: Dea): Result<DeaLPFZipFile>
        suspend fun getUserDeaState(accessToken: String, deaId: String): Result<UserDeaState>
        suspend fun setUserDeaState(accessToken: String, userDeaState: UserDeaState): Result<UserDeaState>
    }

    /**
     * Most members take the access token alongside the Dea id, so their records are looked up per
     * session token.
     */
    interface Local {
        suspend fun getDeaDownloadInfo(accessToken: String, id: String): Result<DeaDownload>
        suspend fun setDeaDownloadInfo(accessToken: String, deaId: String, deaDownload: DeaDownload): Boolean
        suspend fun setDeaDownloadItemAmplitudes(accessToken: String, deaId: String, itemHref: String, amplitudes: List<Int>): Boolean
        suspend fun setDeaDownloadItemLocalPath(accessToken: String, deaId: String, itemHref: String, localPath: String): Boolean
        /**
         * Looks up amplitudes by the item source alone, with no token and no Dea id.
         */
        suspend fun getDeaDownloadItemAmplitudes(source: String): Result<List<Int>>
        fun getDeaLastOpened(accessToken: String): String
        fun setDeaLastOpened(accessToken: String, deaId: String): Boolean
        suspend fun getUserDeaState(accessToken: String, deaId: String): Result<UserDeaState>
        suspend fun setUserDeaState(accessToken: String, userDeaState: UserDeaState): Result<UserDeaState>
        /**
         * This overload returns the raw bytes for a file name without a Result wrapper. The Dea
         * overload below returns the whole package inside Result.
         */
        suspend fun getDeaDownloadFile(fileName: String): ByteArray
        suspend fun getDeaDownloadFile(dea: Dea): Result<DeaLPFZipFile>
        suspend fun saveDeaDownloadFile(deaId: String, fileName: String, byteArray: ByteArray): Result<Boolean>
        suspend fun orderDeas(accessToken: String, deas: List<Dea>): List<Dea>
    }

    /**
     * No member here takes an access token. getDeas accepts a null list of types.
     */
    interface Cache {
        suspend fun getDeas(deaType: List<DeaType>?): Result<List<Dea>>
        suspend fun getDea(id: String): Result<Dea>
        suspend fun saveDeas(deas: List<Dea>)
        suspend fun saveDea(dea: Dea)
    }
}
