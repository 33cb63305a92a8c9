/*
 * Remote data source that turns calls on the Api interface into Result values, running each
 * network call on the io dispatcher. The network methods share one pattern: an optional local
 * token-expiry check, a Bearer header, a check that the response envelope's type is "success",
 * mapping to domain models, and translation of exceptions. IOException becomes NetworkException,
 * HTTP 401 or 403 becomes AuthException, other HTTP codes become ServerException, and anything
 * else becomes UnknownException. getDeaDownloadFile is the exception: it stores the Dea in the
 * shared DataHolder, starts LPFDownloadService and resumes at once with an empty package.
 */
package com.dalnevia.data.datasource.api

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.webkit.URLUtil
import com.auth0.android.jwt.JWT
import com.dalnevia.data.R
import com.dalnevia.data.datasource.DeaDataSource
import com.dalnevia.data.datasource.api.exceptions.ApiException
import com.dalnevia.data.datasource.api.mapper.DeaDownloadMapper
import com.dalnevia.data.datasource.api.mapper.DeaMapper
import com.dalnevia.data.datasource.api.mapper.UserDeaStateMapper
import com.dalnevia.data.datasource.service.download.DataHolder
import com.dalnevia.data.datasource.service.download.LPFDownloadService
import com.dalnevia.data.util.DispatchersProvider
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownload
import com.dalnevia.domain.model.DeaLPFZipFile
import com.dalnevia.domain.model.DeaStream
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.domain.util.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.internal.EMPTY_BYTE_ARRAY
import retrofit2.HttpException

/**
 * Holds no mutable state of its own, so one instance can serve concurrent callers; the only shared
 * state it touches is DataHolder.
 */
class DeaApiDataSource(
    private val api: Api,
    private val dispatchers: DispatchersProvider
) : DeaDataSource.Api {

    /**
     * Checks expiry locally first, so an expired token fails without a network request; an
     * exception thrown while parsing the token is caught below just like one from the request.
     */
    override suspend fun getDeas(accessToken: String, deaType: List<DeaType>?): Result<List<Dea>> = withContext(dispatchers.io) {
        try {
            when {
                // A labelled return is required because the body is the withContext lambda, whose
                // last expression is its result.
                isExpired(accessToken) -> return@withContext Result.Error(
                    ApiException.AuthException(
                        "access token expired")
                )
            }
            // A null deaType is passed through as null, while a list is sent as the types' value
            // strings.
            val deas = api.getUserDeas("Bearer $accessToken", deaType?.map { it.value })
            if (deas.type == "success") {
                // Sorts the raw items by name before mapping, so names "b", "a" come back as a, b;
                // a null data list gives an empty Success rather than an error.
                Result.Success(deas.data?.sortedBy { it.name }?.map { DeaMapper.toDomain(it) } ?: emptyList())
            } else {
                // A non-success envelope yields a plain Error, not an ApiException, so callers
                // matching on ApiException subtypes will not see it.
                Result.Error(Error("error"))
            }
        } catch (e: IOException) {
            // HttpException is not an IOException, so these two handlers never overlap; the
            // general Exception handler must stay last or it would absorb both.
            Result.Error(ApiException.NetworkException("Network error: ${e.message}"))
        } catch (e: HttpException) {
            when (e.code()) {
                // 401 and 403 are split out so callers can tell an authentication failure apart
                // from other server failures.
                401, 403 -> Result.Error(ApiException.AuthException("Server error: ${e.message}"))
                else -> Result.Error(ApiException.ServerException("Server error: ${e.message}"))
            }
        } catch (e: Exception) {
            Result.Error(ApiException.UnknownException("Unknown error: ${e.message}"))
        }
    }

    /**
     * Sends no token and does no expiry check, unlike the user-specific calls.
     */
    override suspend fun getDeaInfo(id: String): Result<Dea> = withContext(dispatchers.io) {
        try {
            val deaInfo = api.getDeaInfo(id)
            if (deaInfo.type == "success") {
                Result.Success(DeaMapper.toDomain(deaInfo.data))
            } else {
                Result.Error(Error("error"))
            }
        } catch (e: IOException) {
            Result.Error(ApiException.NetworkException("Network error: ${e.message}"))
        } catch (e: HttpException) {
            when (e.code()) {
                401, 403 -> Result.Error(ApiException.AuthException("Server error: ${e.message}"))
                else -> Result.Error(ApiException.ServerException("Server error: ${e.message}"))
            }
        } catch (e: Exception) {
            Result.Error(ApiException.UnknownException("Unknown error: ${e.message}"))
        }
    }

    /**
     * Takes a token but does not check its expiry locally, so an expired token only surfaces as a
     * server 401 or 403, which maps to AuthException.
     */
    override suspend fun getDeaDownloadInfo(accessToken: String, id: String): Result<DeaDownload> = withContext(dispatchers.io) {
        try {
            val deaDownload = api.downloadDea("Bearer $accessToken", id)
            if (deaDownload.type == "success") {
                Result.Success(DeaDownloadMapper.toDomain(deaDownload.data))
            } else {
                Result.Error(Error("error"))
            }
        } catch (e: IOException) {
            Result.Error(ApiException.NetworkException("Network error: ${e.message}"))
        } catch (e: HttpException) {
            when (e.code()) {
                401, 403 -> Result.Error(ApiException.AuthException("Server error: ${e.message}"))
                else -> Result.Error(ApiException.ServerException("Server error: ${e.message}"))
            }
        } catch (e: Exception) {
            Result.Error(ApiException.UnknownException("Unknown error: ${e.message}"))
        }
    }

    /**
     * The Context is used only to read the base_url string resource for building the stream
     * address.
     */
    override suspend fun getDeaStreamInfo(context: Context,
                                          accessToken: String,
                                          id: String): Result<DeaStream> = withContext(dispatchers.io) {
        try {
            val deaStream = api.streamDea(
                token = "Bearer $accessToken",
                id = id
            )
            if (deaStream.type == "success") {
                Result.Success(deaStream.data.let {
                    val entrypoint = it.session.entrypoint
                    // The address is base_url followed directly by
                    // api/v0/deas/{id}/stream/{entrypoint}, so base_url must end with a slash
                    // because none is inserted here.
                    DeaStream(
                        it.assetToken,
                        "${context.getString(R.string.base_url)}api/v0/deas/$id/stream/$entrypoint"
                    )
                })
            } else {
                Result.Error(Error("error"))
            }
        } catch (e: IOException) {
            Result.Error(ApiException.NetworkException("Network error: ${e.message}"))
        } catch (e: HttpException) {
            when (e.code()) {
                401, 403 -> Result.Error(ApiException.AuthException("Server error: ${e.message}"))
                else -> Result.Error(ApiException.ServerException("Server error: ${e.message}"))
            }
        } catch (e: Exception) {
            Result.Error(ApiException.UnknownException("Unknown error: ${e.message}"))
        }
    }

    /**
     * Unlike the other methods, this one does not switch to the io dispatcher; the continuation is
     * resumed synchronously inside the block, so the caller never actually suspends.
     */
    override suspend fun getDeaDownloadFile(
        context: Context,
        dea: Dea
    ): Result<DeaLPFZipFile> = suspendCancellableCoroutine { cont ->
        val byteMap = mutableMapOf<String, ByteArray>()
        // Nothing is started when downloadInfo or items is null, or when no item has a valid
        // download URL.
        dea.downloadInfo?.items?.let {
            if (it.any { URLUtil.isValidUrl(it.downloadUrl) }) {
                // download files
                DataHolder.dea = dea
                context.startService(Intent(context, LPFDownloadService::class.java))
            }
        }
        // Resumes whether or not a download was started; the files arrive later through the
        // service, so the package returned here is empty.
        run {
            createZipFileFromByteArrays(byteMap)
            cont.resume(
                Result.Success(
                    DeaLPFZipFile(
                        "name", "lpf", EMPTY_BYTE_ARRAY
                    )
                )
            )
        }

        cont.invokeOnCancellation {
        }
    }

    private fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true
            }
        }
        return false
    }

    /**
     * Each map key becomes an entry name and each value that entry's bytes, written in map
     * iteration order; the entry size is set before the entry is opened.
     */
    fun createZipFileFromByteArrays(files: Map<String, ByteArray>): ByteArray {
        val baos = ByteArrayOutputStream()
        val zos = ZipOutputStream(baos)
        for ((key, value) in files) {
            val ze = ZipEntry(key)
            ze.size = value.size.toLong()
            zos.putNextEntry(ze)
            zos.write(value)
            zos.closeEntry()
        }
        // Closing writes the archive's central directory, so it must happen before toByteArray or
        // the bytes would be an incomplete archive.
        zos.close()
        return baos.toByteArray()
    }

    /**
     * Follows the same flow as getDeas: a local expiry check, then a request with a Bearer header,
     * then envelope checking and mapping.
     */
    override suspend fun getUserDeaState(accessToken: String, deaId: String): Result<UserDeaState> = withContext(dispatchers.io) {
        try {
            when {
                isExpired(accessToken) -> return@withContext Result.Error(
                    ApiException.AuthException(
                        "access token expired")
                )
            }
            val deastate = api.getUserDeaState(
                token = "Bearer $accessToken",
                id = deaId)
            if (deastate.type == "success") {
                Result.Success(UserDeaStateMapper.toDomain(deastate.data))
            } else {
                Result.Error(Error("error"))
            }
        } catch (e: IOException) {
            Result.Error(ApiException.NetworkException("Network error: ${e.message}"))
        } catch (e: HttpException) {
            when (e.code()) {
                401, 403 -> Result.Error(ApiException.AuthException("Server error: ${e.message}"))
                else -> Result.Error(ApiException.ServerException("Server error: ${e.message}"))
            }
        } catch (e: Exception) {
            Result.Error(ApiException.UnknownException("Unknown error: ${e.message}"))
        }
    }

    override suspend fun setUserDeaState(
        accessToken: String,
        userDeaState: UserDeaState
    ): Result<UserDeaState> = withContext(dispatchers.io) {
        try {
            when {
                isExpired(accessToken) -> return@withContext Result.Error(
                    ApiException.AuthException(
                        "access token expired")
                )
            }
            // The state is serialised to JSON and read back as a flat string map to form the
            // request body; a field whose JSON is a nested object or array fails this conversion
            // and ends up as UnknownException.
            val gson = Gson()
            val json = gson.toJson(userDeaState, UserDeaState::class.java)
            val type = object : TypeToken<Map<String, String>>() {}.type
            val jsonMap= gson.fromJson<Map<String, String>>(json, type)
            val deastate = api.setUserDeaState(
                token = "Bearer $accessToken",
                id = userDeaState.deaId,
                data = jsonMap
            )
            if (deastate.type == "success") {
                // On success the input object is returned unchanged; nothing from the response
                // body is mapped back.
                Result.Success(userDeaState)
            } else {
                Result.Error(Error("error"))
            }
        } catch (e: IOException) {
            Result.Error(ApiException.NetworkException("Network error: ${e.message}"))
        } catch (e: HttpException) {
            when (e.code()) {
                401, 403 -> Result.Error(ApiException.AuthException("Server error: ${e.message}"))
                else -> Result.Error(ApiException.ServerException("Server error: ${e.message}"))
            }
        } catch (e: Exception) {
            Result.Error(ApiException.UnknownException("Unknown error: ${e.message}"))
        }
    }

    /**
     * A leeway of 0 means a token counts as expired as soon as its exp time has passed, with no
     * tolerance for clock skew.
     */
    private fun isExpired(token: String): Boolean {
        val jwt = JWT(token)
        return jwt.isExpired(0)
    }
}
