/*
 * Serves Dea lists, item info, download info, download files, stream info, amplitudes and per-user
 * state by combining a remote API, local storage and a cache. Most calls read the current access
 * token from userLocal on each call. Lists come from the cache when the device is offline and from
 * the API otherwise; both paths pass through local ordering. Item info and download files are read
 * from cache or local storage first, with the API as fallback. Download info is merged with fresh
 * API links and saved back.
 */
package com.dalnevia.data.repository

import android.content.Context
import android.webkit.URLUtil

import com.dalnevia.data.datasource.DeaDataSource
import com.dalnevia.data.datasource.DeviceDataSource
import com.dalnevia.data.datasource.UserDataSource
import com.dalnevia.data.util.DispatchersProvider
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownload
import com.dalnevia.domain.model.DeaDownloadItem
import com.dalnevia.domain.model.DeaLPFZipFile
import com.dalnevia.domain.model.DeaStream
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.domain.repository.DeaRepository
import com.dalnevia.domain.util.Result

/**
 * Holds no state besides its injected sources, so a token change in userLocal takes effect on the
 * next call.
 */
class DeaRepositoryImpl(
    private val context: Context,
    private val api: DeaDataSource.Api,
    private val local: DeaDataSource.Local,
    private val cache: DeaDataSource.Cache,
    private val userLocal: UserDataSource.Local,
    private val deviceLocal: DeviceDataSource.Local,
    private val dispatchers: DispatchersProvider,
) : DeaRepository {
    /**
     * Online failures are returned as they are; there is no fallback to the cache.
     */
    override suspend fun getDeas(deaType: List<DeaType>): Result<List<Dea>> {
        if (deviceLocal.isOffline())
            return getDeasFromCache(userLocal.getAccessToken(), deaType)

        return getDeasFromApi(userLocal.getAccessToken(), deaType)
    }

    /**
     * Cache-first whatever the offline state, so an offline cache miss still goes to the API.
     */
    override suspend fun getDeaInfo(id: String): Result<Dea> {
        return getDeaFromCache(id)
    }

    /**
     * The last opened id is stored per access token, so each signed-in user keeps their own value.
     */
    override fun getDeaLastOpened(): String {
        return local.getDeaLastOpened(userLocal.getAccessToken())
    }

    override fun setDeaLastOpened(deaId: String): Boolean {
        return local.setDeaLastOpened(userLocal.getAccessToken(), deaId)
    }

    override suspend fun getDeaDownloadInfo(id: String): Result<DeaDownload> {
        return getDeaDownloadInfoFromLocal(id)
    }

    override suspend fun getDeaStreamInfo(id: String): Result<DeaStream> {
        return getDeaStreamInfoFromApi(id)
    }

    /**
     * Only a Success from local storage is used; any other result goes to the API, which needs the
     * context.
     */
    override suspend fun getDeaFile(dea: Dea): Result<DeaLPFZipFile> {
        return getDeaFileFromLocal(dea)
    }

    private suspend fun getDeaFileFromLocal(dea: Dea): Result<DeaLPFZipFile> {
        val localResult = local.getDeaDownloadFile(dea)

        if (localResult is Result.Success)
            return localResult

        return getDeaFileFromApi(dea)
    }

    private suspend fun getDeaFileFromApi(dea: Dea): Result<DeaLPFZipFile> {
        return api.getDeaDownloadFile(context, dea)
    }

    override suspend fun getDeaDownloadItemAmplitudes(
        id: String,
        itemHref: String,
        source: String
    ): Result<List<Int>> {
        // The read uses only source; id and itemHref serve only as the key for saving, and a
        // failed read saves nothing.
        val result = local.getDeaDownloadItemAmplitudes(source)
        if (result !is Result.Success) return result

        saveDeaDownloadItemAmplitudes(id, itemHref, result.data)
        return result
    }

    override suspend fun getUserDeaState(id: String): Result<UserDeaState> {
        return local.getUserDeaState(userLocal.getAccessToken(), id)
    }

    override suspend fun setUserDeaState(userDeaState: UserDeaState): Result<UserDeaState> {
        return local.setUserDeaState(userLocal.getAccessToken(), userDeaState)
    }

    /**
     * The cache receives the ordered list, so it holds the same order as the list returned here;
     * on failure the cache is left untouched.
     */
    private suspend fun getDeasFromApi(accessToken: String, deaType: List<DeaType>): Result<List<Dea>> {
        return when (val result = api.getDeas(accessToken, deaType)) {
            is Result.Success -> {
                val savedDeas = local.orderDeas(accessToken, result.data)
                refreshDeasCache(savedDeas)
                Result.Success(savedDeas)
            }
            else -> result
        }
    }

    private suspend fun getDeaFromApi(id: String): Result<Dea> {
        val result = api.getDeaInfo(id)
        if (result is Result.Success) refreshDeaCache(result.data)

        return result
    }

    /**
     * Ordering is applied here as well, so offline and online lists come through the same local
     * ordering step.
     */
    private suspend fun getDeasFromCache(accessToken: String, deaType: List<DeaType>): Result<List<Dea>> {

        when (val cacheResult: Result<List<Dea>> = cache.getDeas(deaType)) {
            is Result.Success -> {
                val savedDeas = local.orderDeas(accessToken, cacheResult.data)
                return Result.Success(savedDeas)
            }
            else -> return cacheResult
        }
    }
    /**
     * Any non-Success cache result, miss or error, triggers an API fetch that then refills the
     * cache.
     */
    private suspend fun getDeaFromCache(id: String): Result<Dea> {
        return when (val cacheResult = cache.getDea(id)) {
            is Result.Success -> cacheResult
            else -> getDeaFromApi(id)
        }
    }

    private suspend fun refreshDeasCache(deas: List<Dea>) {
        cache.saveDeas(deas)
    }

    private suspend fun refreshDeaCache(dea: Dea) {
        cache.saveDea(dea)
    }

    private suspend fun saveDeaDownloadInfo(id: String, deaDownload: DeaDownload): Boolean {
        return local.setDeaDownloadInfo(userLocal.getAccessToken(), id, deaDownload)
    }

    private suspend fun saveDeaDownloadItemAmplitudes(id: String, itemHref: String, amplitudes: List<Int>): Boolean {
        return local.setDeaDownloadItemAmplitudes(userLocal.getAccessToken(), id, itemHref, amplitudes)
    }

    private suspend fun getDeaDownloadInfoFromLocal(id: String): Result<DeaDownload> {
        val localResult = local.getDeaDownloadInfo(userLocal.getAccessToken(), id)

        if (localResult is Result.Success) {
            val deaDownload = localResult.data
            // Saved info is returned as is only when no item holds a valid URL. One remote URL
            // left means that item is not stored locally yet, so its link is fetched again; saved
            // info without items is fetched again whole.
            val hasRemoteUrl = deaDownload.items?.any { URLUtil.isValidUrl(it.downloadUrl) } ?: true
            if (!hasRemoteUrl) return localResult

            // Info saved, but is required refresh Urls
            return getDeaDownloadInfoFromApi(id, deaDownload)
        }

        return getDeaDownloadInfoFromApi(id)
    }

    private suspend fun getDeaDownloadInfoFromApi(id: String, deaDownload: DeaDownload? = null): Result<DeaDownload> {

        val apiResult = api.getDeaDownloadInfo(userLocal.getAccessToken(), id)
        if (apiResult !is Result.Success) return apiResult

        // With no earlier info, or earlier info without items, the fresh API result is saved and
        // returned whole.
        if (deaDownload?.items == null) {
            saveDeaDownloadInfo(id, apiResult.data)
            return apiResult
        }

        // The saved object is updated in place and returned, so items only in the API response are
        // not added. Example: saved A with a local path and B with a valid URL; the API returns A'
        // and B', so only B takes B'.downloadUrl. A saved item with no itemHref match keeps its
        // old URL.
        for (deaDownloadItem: DeaDownloadItem in deaDownload.items!!) {
            if (!URLUtil.isValidUrl(deaDownloadItem.downloadUrl))
                continue

            val refreshedItem = apiResult.data.items?.firstOrNull { (deaDownloadItem.itemHref == it.itemHref) }
            if (refreshedItem != null)
                deaDownloadItem.downloadUrl = refreshedItem.downloadUrl
        }
        // The Boolean from saving is ignored; the merged info is returned even if storing it
        // fails.
        saveDeaDownloadInfo(id, deaDownload)
        return Result.Success(deaDownload)
    }

    /**
     * Stream info always comes from the API and is neither cached nor stored locally.
     */
    private suspend fun getDeaStreamInfoFromApi(id: String): Result<DeaStream> {
        return api.getDeaStreamInfo(context, userLocal.getAccessToken(), id)
    }
}
