/*
 * Keeps per-user local data for items: download info, per-item state, the last opened item id, and
 * downloaded files and their audio amplitudes. Methods that take an access token first read the
 * stored token from the keystore, require both tokens to be non-empty, parse both as JWTs and
 * compare their subjects; the subject then prefixes every preference key, so one user's entries
 * never collide with another's. Structured values are turned into Gson JSON and URL-encoded before
 * saving, then decoded and parsed on reading. The two per-item download setters share one mutex
 * around their read-modify-write. orderDeas reads each item's state through getUserDeaState and
 * writes a fresh state for any item lacking one before sorting.
 */
package com.dalnevia.data.datasource.local

import android.content.Context
import com.auth0.android.jwt.JWT
import com.dalnevia.data.datasource.DeaDataSource
import com.dalnevia.data.datasource.api.exceptions.ApiException
import com.dalnevia.data.util.DispatchersProvider
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownload
import com.dalnevia.domain.model.DeaLPFZipFile
import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.domain.util.Result
import com.google.gson.Gson
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import linc.com.amplituda.Amplituda
import linc.com.amplituda.Cache

class DeaLocalDataSource(
    private val keyStoreManager: KeyStoreManager,
    private val preferencesManager: PreferencesManager,
    private val storageManager: StorageManager,
    private val context: Context,
    private val dispatchers: DispatchersProvider
) : DeaDataSource.Local {

    /**
     * Key of the signed-in user's token in the keystore, not in preferences.
     */
    private val ACCESS_TOKEN = "access_token"

    /**
     * Key suffixes appended after the subject and item id: subject "u1" with id "42" gives
     * "u1-42-STATE" and "u1-42-FILES-INFO", while LAST_DEA has no id and gives "u1-LAST-DEA".
     */
    private val STATE = "-STATE"
    private val LAST_DEA = "-LAST-DEA"
    private val FILES_INFO = "-FILES-INFO"

    /**
     * Because the lock sits in the companion object, one instance of it serves every
     * DeaLocalDataSource in the process.
     */
    companion object {
        // The download service and the player each build their own data source, and both read an
        // item's stored download info, change one item and write it all back: they take turns, so
        // neither write drops the other's change.
        private val filesInfoLock = Mutex()
    }


    /**
     * Auth failures come back as AuthException results, while a missing entry comes back as a
     * plain Error, so callers can tell the two apart.
     */
    override suspend fun getDeaDownloadInfo(
        accessToken: String,
        id: String
    ): Result<DeaDownload> {
        val userAccessToken =
            this.keyStoreManager.getData(ACCESS_TOKEN, "")

        if (userAccessToken.isEmpty() || accessToken.isEmpty()) {
            return Result.Error(ApiException.AuthException(message = "access token not valid"))
        }

        val jwtUser = JWT(userAccessToken)
        val jwtIncome = JWT(accessToken)

        // A token whose subject claim is absent makes !! throw here instead of yielding an error
        // result.
        if (jwtUser.subject!! != jwtIncome.subject!!) {
            return Result.Error(ApiException.AuthException(message = "access token not matching"))
        }

        // The incoming subject equals the stored one after the check above, so this is the same
        // key the setters build from jwtUser.subject.
        val preferencesData =
            this.preferencesManager.getData("${jwtIncome.subject}-${id}${this.FILES_INFO}", "")

        if (preferencesData == "") {
            return Result.Error(Error("files info not found"))
        }

        // Reverses the URL-encoding applied when the entry was saved, giving back the raw JSON for
        // Gson.
        val decodedPreferencesDataString = withContext(Dispatchers.IO) {
            URLDecoder.decode(
                preferencesData,
                StandardCharsets.UTF_8.toString()
            )
        }
        val deaDownload = Gson()
            .fromJson(decodedPreferencesDataString, DeaDownload::class.java)

        return Result.Success(deaDownload)
    }

    /**
     * Replaces the whole stored entry for the item; the result is false on a token problem,
     * otherwise whatever saveData reports.
     */
    override suspend fun setDeaDownloadInfo(
        accessToken: String,
        deaId: String,
        deaDownload: DeaDownload
    ): Boolean {
        val userAccessToken =
            this.keyStoreManager.getData(ACCESS_TOKEN, "")

        if (userAccessToken.isEmpty() || accessToken.isEmpty()) {
            return false
        }

        val jwtUser = JWT(userAccessToken)
        val jwtIncome = JWT(accessToken)

        if (jwtUser.subject!! != jwtIncome.subject!!) {
            return false
        }

        val deaDownloadJson = Gson().toJson(
            deaDownload,
            DeaDownload::class.java
        )

        // URL-encoding keeps the JSON as one plain string; for example {"a":1} is stored as
        // %7B%22a%22%3A1%7D.
        val encodedDeaFilesInfo = withContext(Dispatchers.IO) {
            URLEncoder.encode(deaDownloadJson, StandardCharsets.UTF_8.toString())
        }
        val result = preferencesManager.saveData(
            "${jwtUser.subject}-${deaId}${this.FILES_INFO}",
            encodedDeaFilesInfo
        )

        return result
    }

    /**
     * Sets the amplitudes of one item inside an existing download entry; returns false if the
     * entry is absent, has no items, or has no item with this href.
     */
    override suspend fun setDeaDownloadItemAmplitudes(
        accessToken: String,
        deaId: String,
        itemHref: String,
        amplitudes: List<Int>
    ): Boolean {
        val userAccessToken =
            this.keyStoreManager.getData(ACCESS_TOKEN, "")

        if (userAccessToken.isEmpty() || accessToken.isEmpty()) {
            return false
        }

        val jwtUser = JWT(userAccessToken)
        val jwtIncome = JWT(accessToken)

        if (jwtUser.subject!! != jwtIncome.subject!!) {
            return false
        }

        // withLock releases the mutex in a finally block, so every early return false inside it
        // still frees the lock for the next caller.
        filesInfoLock.withLock {
            val preferencesData =
                this.preferencesManager.getData(
                    "${jwtIncome.subject}-${deaId}${this.FILES_INFO}",
                    ""
                )

            if (preferencesData == "") {
                return false
            }

            val decodedPreferencesDataString = withContext(Dispatchers.IO) {
                URLDecoder.decode(
                    preferencesData,
                    StandardCharsets.UTF_8.toString()
                )
            }
            val preferencesDataDeaDownload = Gson()
                .fromJson(
                    decodedPreferencesDataString,
                    DeaDownload::class.java
                )

            // A stored entry without an item list is left as it is and reported as a failure.
            val preferencesDataDeaDownloadItems = preferencesDataDeaDownload.items
                ?: return false

            // Only the first item with a matching href is changed; indexOfFirst gives -1 when none
            // matches.
            val itemIndex =
                preferencesDataDeaDownloadItems.indexOfFirst { it.itemHref == itemHref }
            if (itemIndex == -1) {
                return false
            }

            // The change is made on the object parsed above, so serializing
            // preferencesDataDeaDownload below carries it into the saved entry.
            preferencesDataDeaDownloadItems[itemIndex].amplitudes = amplitudes

            val deaDownloadJson = Gson().toJson(
                preferencesDataDeaDownload,
                DeaDownload::class.java
            )

            val encodedDeaFilesInfo = withContext(Dispatchers.IO) {
                URLEncoder.encode(deaDownloadJson, StandardCharsets.UTF_8.toString())
            }
            val result = preferencesManager.saveData(
                "${jwtUser.subject}-${deaId}${this.FILES_INFO}",
                encodedDeaFilesInfo
            )

            return result
        }
    }

    /**
     * Same read-modify-write as setDeaDownloadItemAmplitudes under the same lock, but it
     * overwrites the item's downloadUrl with a local path.
     */
    override suspend fun setDeaDownloadItemLocalPath(
        accessToken: String,
        deaId: String,
        itemHref: String,
        localPath: String
    ): Boolean {
        val userAccessToken =
            this.keyStoreManager.getData(ACCESS_TOKEN, "")

        if (userAccessToken.isEmpty() || accessToken.isEmpty()) {
            return false
        }

        val jwtUser = JWT(userAccessToken)
        val jwtIncome = JWT(accessToken)

        if (jwtUser.subject!! != jwtIncome.subject!!) {
            return false
        }

        filesInfoLock.withLock {
            val preferencesData =
                this.preferencesManager.getData(
                    "${jwtIncome.subject}-${deaId}${this.FILES_INFO}",
                    ""
                )

            if (preferencesData == "") {
                return false
            }

            val decodedPreferencesDataString = withContext(Dispatchers.IO) {
                URLDecoder.decode(
                    preferencesData,
                    StandardCharsets.UTF_8.toString()
                )
            }
            val preferencesDataDeaDownload = Gson()
                .fromJson(
                    decodedPreferencesDataString,
                    DeaDownload::class.java
                )

            val preferencesDataDeaDownloadItems = preferencesDataDeaDownload.items
                ?: return false

            val itemIndex =
                preferencesDataDeaDownloadItems.indexOfFirst { it.itemHref == itemHref }
            if (itemIndex == -1) {
                return false
            }

            // After this, readers of the entry see the local path in downloadUrl and no longer see
            // the earlier value.
            preferencesDataDeaDownloadItems[itemIndex].downloadUrl = localPath

            val deaDownloadJson = Gson().toJson(
                preferencesDataDeaDownload,
                DeaDownload::class.java
            )

            val encodedDeaFilesInfo = withContext(Dispatchers.IO) {
                URLEncoder.encode(deaDownloadJson, StandardCharsets.UTF_8.toString())
            }
            val result = preferencesManager.saveData(
                "${jwtUser.subject}-${deaId}${this.FILES_INFO}",
                encodedDeaFilesInfo
            )

            return result
        }
    }

    /**
     * Performs no token check; an empty amplitude list and any exception both come back as an
     * Error with an empty message, so callers cannot tell them apart.
     */
    override suspend fun getDeaDownloadItemAmplitudes(source: String): Result<List<Int>> {
        return withContext(this.dispatchers.io) {
            try {
                val amplituda = Amplituda(context)
                // get() waits for processing to finish, which is why the whole block runs on the
                // IO dispatcher; an exception from processAudio or get() lands in the catch below.
                val result = amplituda.processAudio(
                    source, Cache.withParams(Cache.REUSE)
                ).get().amplitudesAsList()
                if (result.isNotEmpty()) {
                    return@withContext Result.Success(result)
                } else {
                    return@withContext Result.Error(Error(""))
                }
            } catch (e: Exception) {
                return@withContext Result.Error(Error(""))
            }
        }
    }

    /**
     * Not suspending; returns an empty string both on a token problem and when no id was saved, so
     * an empty result means no usable last item.
     */
    override fun getDeaLastOpened(accessToken: String): String{
        var ret = ""
        val userAccessToken =
            this.keyStoreManager.getData(ACCESS_TOKEN, "")

        if (userAccessToken.isEmpty() || accessToken.isEmpty()) {
            return ret
        }

        val jwtUser = JWT(userAccessToken)
        val jwtIncome = JWT(accessToken)

        if (jwtUser.subject!! != jwtIncome.subject!!) {
            return ret
        }

        val lastDea =
            this.preferencesManager.getData("${jwtIncome.subject}${this.LAST_DEA}", "")

        if (lastDea != "") {
            ret = lastDea
        }

        return ret
    }

    /**
     * The id is stored raw, without JSON or URL-encoding, as a single value per user that each
     * call overwrites.
     */
    override fun setDeaLastOpened(accessToken: String, deaId: String): Boolean {
        val userAccessToken = this.keyStoreManager.getData(ACCESS_TOKEN, "")
        if (userAccessToken.isEmpty() || accessToken.isEmpty()) {
            return false
        }
        val jwtUser = JWT(userAccessToken)
        val jwtIncome = JWT(accessToken)

        if (jwtUser.subject!! != jwtIncome.subject!!) {
            return false
        }

        val result = this.preferencesManager.saveData(
            "${jwtIncome.subject}${this.LAST_DEA}",
            deaId
        )

        return result
    }

    /**
     * Mirrors getDeaDownloadInfo but reads the "-STATE" entry and parses it as UserDeaState.
     */
    override suspend fun getUserDeaState(
        accessToken: String,
        deaId: String
    ): Result<UserDeaState> {
        val userAccessToken =
            this.keyStoreManager.getData(ACCESS_TOKEN, "")

        if (userAccessToken.isEmpty() || accessToken.isEmpty()) {
            return Result.Error(ApiException.AuthException(message = "access token not valid"))
        }

        val jwtUser = JWT(userAccessToken)
        val jwtIncome = JWT(accessToken)

        if (jwtUser.subject!! != jwtIncome.subject!!) {
            return Result.Error(ApiException.AuthException(message = "access token not matching"))
        }

        val preferencesData =
            this.preferencesManager.getData("${jwtIncome.subject}-${deaId}${this.STATE}", "")

        if (preferencesData == "") {
            return Result.Error(Error("User preferences not found"))
        }

        val decodedPreferencesDataString = withContext(Dispatchers.IO) {
            URLDecoder.decode(
                preferencesData,
                StandardCharsets.UTF_8.toString()
            )
        }
        val userDeaState = Gson()
            .fromJson(decodedPreferencesDataString, UserDeaState::class.java)

        return Result.Success(userDeaState)
    }

    /**
     * The key uses userDeaState.deaId, so the state object itself decides which item's entry is
     * overwritten; on success the same object is returned.
     */
    override suspend fun setUserDeaState(
        accessToken: String,
        userDeaState: UserDeaState
    ): Result<UserDeaState> {
        val userAccessToken =
            this.keyStoreManager.getData(ACCESS_TOKEN, "")

        if (userAccessToken.isEmpty() || accessToken.isEmpty()) {
            return Result.Error(ApiException.AuthException(message = "access token not valid"))
        }

        val jwtUser = JWT(userAccessToken)
        val jwtIncome = JWT(accessToken)

        if (jwtUser.subject!! != jwtIncome.subject!!) {
            return Result.Error(ApiException.AuthException(message = "access token not matching"))
        }

        val userState = Gson().toJson(
            userDeaState,
            UserDeaState::class.java
        )

        val encodedUserState = withContext(Dispatchers.IO) {
            URLEncoder.encode(userState, StandardCharsets.UTF_8.toString())
        }
        val result = preferencesManager.saveData(
            "${jwtUser.subject}-${userDeaState.deaId}${this.STATE}",
            encodedUserState
        )

        // A failed save is reported as an Error result rather than as false.
        if (!result) {
            return Result.Error(Error("User book state not found"))
        }

        return Result.Success(userDeaState)
    }

    /**
     * Unlike the overload below, this one throws when storageManager has no data for the name
     * instead of returning an Error.
     */
    override suspend fun getDeaDownloadFile(fileName: String): ByteArray {
        val file = this.storageManager
            .getData(fileName)
            ?: throw (Exception("data was null"))

        return file
    }

    /**
     * The zip is looked up by mediaId, falling back to id when mediaId is null; a null mediaType
     * makes !! throw once the zip is found.
     */
    override suspend fun getDeaDownloadFile(dea: Dea): Result<DeaLPFZipFile> {
        val zipFileBuffer = this.storageManager
            .getZipData(dea.mediaId ?: dea.id)

        if (zipFileBuffer != null) {
            return Result.Success(
                DeaLPFZipFile(
                    dea.id, dea.mediaType!!, zipFileBuffer
                )
            )
        } else {
            return Result.Error(Error("Downloaded file not found"))
        }
    }

    /**
     * Always returns Success, so a failed save shows up as Success(false), not as an Error.
     */
    override suspend fun saveDeaDownloadFile(
        deaId: String,
        fileName: String,
        byteArray: ByteArray
    ): Result<Boolean> {
        val result = this.storageManager.saveData(
            deaId,
            fileName,
            byteArray
        )
        return Result.Success(result)
    }

    /**
     * One timestamp is taken before the loop, so every item that gets a new state receives the
     * same value.
     */
    override suspend fun orderDeas(
        accessToken: String,
        deas: List<Dea>
    ): List<Dea> {
        val timestamp = System.currentTimeMillis()

        val deaUserStatesTimestamp = mutableMapOf<String, Double>()

        // Any Error from getUserDeaState, whether a missing state or a token problem, takes the
        // else branch; on a token problem setUserDeaState fails too, yet the item still gets the
        // current timestamp for sorting.
        deas.forEach { dea ->
            run {
                val userDeaStateResponse = this@DeaLocalDataSource.getUserDeaState(
                    accessToken,
                    dea.id
                )

                if (userDeaStateResponse is Result.Success) {
                    // A stored state whose timestampMs is null sorts as 0.0, behind every dated
                    // item.
                    deaUserStatesTimestamp[dea.id] = userDeaStateResponse.data.timestampMs ?: 0.0
                } else {
                    // The new state uses the current time in both time positions and empties in
                    // the remaining ones.
                    val userDeaState = UserDeaState(
                        accessToken,
                        dea.id,
                        timestamp.toString(),
                        timestamp.toDouble(),
                        "",
                        listOf()
                    )
                    this@DeaLocalDataSource.setUserDeaState(accessToken, userDeaState)
                    deaUserStatesTimestamp[dea.id] = timestamp.toDouble()
                }
            }
        }

        // Every id has a map entry, so no key is null; example: A stored 100.0, B has no state and
        // gets the current time T, C has a null time and gets 0.0, giving B, A, C. Items with
        // equal keys keep their input order because the sort is stable.
        val sorted = deas.sortedByDescending { deaUserStatesTimestamp[it.id] }

        return sorted
    }
}
