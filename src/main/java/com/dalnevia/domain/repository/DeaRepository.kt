/*
 * Contract for Dea data: suspend calls fetch Deas filtered by a DeaType list, single Dea info,
 * stream and download details, item amplitudes as Ints, the LPF zip file and per-user state, each
 * wrapped in Result. The last-opened id is read and written through plain non-suspend calls that
 * return String and Boolean directly.
 */
package com.dalnevia.domain.repository

import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownload
import com.dalnevia.domain.model.DeaLPFZipFile
import com.dalnevia.domain.model.DeaStream
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.domain.util.Result

interface DeaRepository {
    suspend fun getUserDeaState(id: String): Result<UserDeaState>
    suspend fun getDeas(deaType: List<DeaType>): Result<List<Dea>>
    suspend fun getDeaInfo(id: String): Result<Dea>
    suspend fun getDeaStreamInfo(id: String): Result<DeaStream>
    suspend fun getDeaDownloadInfo(id: String): Result<DeaDownload>
    suspend fun getDeaDownloadItemAmplitudes(
        id: String,
        itemHref: String,
        source: String,
    ): Result<List<Int>>

    suspend fun setUserDeaState(userDeaState: UserDeaState): Result<UserDeaState>
    suspend fun getDeaFile(dea: Dea): Result<DeaLPFZipFile>
    fun getDeaLastOpened(): String
    fun setDeaLastOpened(deaId: String): Boolean
}
