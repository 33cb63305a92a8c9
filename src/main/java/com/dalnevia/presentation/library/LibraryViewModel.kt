/*
 * Keeps the library screen's state: it loads the list of Dea items, finds the last opened one with
 * its saved reading or playback position, and publishes the result as a Compose uiState plus four
 * separate state holders. loadDeas is the entry point. On success it calls getLastOpenedDea, which
 * either reuses the cached lastOpened value or fetches it through getDeaInfo, then reads the saved
 * user state as JSON before showData publishes a Success state. getDeaInfo also fills in stream or
 * download info when it is missing, and can start the download service. setDeaLastOpened(String)
 * saves an empty position and then reruns the last-opened lookup, while refreshTheme maps the
 * stored reader theme to an AppCompat night mode.
 */
package com.dalnevia.presentation.library

import android.app.Application
import android.content.Intent
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.network.HttpException
import com.dalnevia.data.datasource.api.exceptions.ApiException
import com.dalnevia.data.datasource.service.download.DataHolder
import com.dalnevia.data.datasource.service.download.LPFDownloadService
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownloadItem
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.model.Platform
import com.dalnevia.domain.model.ReaderTheme
import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.domain.model.UserPreferences
import com.dalnevia.domain.usecase.GetAccessToken
import com.dalnevia.domain.usecase.GetDeaDownloadInfo
import com.dalnevia.domain.usecase.GetDeaInfo
import com.dalnevia.domain.usecase.GetDeaLastOpened
import com.dalnevia.domain.usecase.GetDeaStreamInfo
import com.dalnevia.domain.usecase.GetDeas
import com.dalnevia.domain.usecase.GetUserDeaState
import com.dalnevia.domain.usecase.GetUserPreferences
import com.dalnevia.domain.usecase.SetDeaLastOpened
import com.dalnevia.domain.usecase.SetUserDeaState
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.di.DaggerPresentationComponent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import linc.com.amplituda.Amplituda

@Suppress("EXPERIMENTAL_API_USAGE")
class LibraryViewModel @Inject constructor(val application: Application) : ViewModel() {

    /**
     * List from the last successful load. Every Success state is built from it, and
     * getLastOpenedDea treats an empty list as no data.
     */
    private var deas: List<Dea> = ArrayList()
    /**
     * Written both from viewModelScope coroutines and from plain synchronous calls such as
     * getDeaInfo and showData.
     */
    var uiState: ListUiState by mutableStateOf(ListUiState.Init)
        private set

    init {
        // Field injection runs here, before any method can be called. The lateinit properties
        // below have no initializers, so their later position in the class does not overwrite what
        // was injected; the state holders from lastOpened down are initialized after this block.
        DaggerPresentationComponent.builder().application(application).build().inject(this)
    }

    @Inject
    lateinit var getDeasUseCase: GetDeas

    @Inject
    lateinit var getDeaInfoUseCase: GetDeaInfo

    @Inject
    lateinit var getDeaDownloadInfoUseCase: GetDeaDownloadInfo

    @Inject
    lateinit var getDeaStreamInfoUseCase: GetDeaStreamInfo

    @Inject
    lateinit var getDeaLastOpened: GetDeaLastOpened

    @Inject
    lateinit var setDeaLastOpened: SetDeaLastOpened

    @Inject
    lateinit var getUserDeaState: GetUserDeaState

    @Inject
    lateinit var setUserDeaState: SetUserDeaState

    @Inject
    lateinit var amplituda: Amplituda

    @Inject
    lateinit var getAccessToken: GetAccessToken

    @Inject
    lateinit var getUserPreferences: GetUserPreferences

    /**
     * Last-opened Dea and the values parsed from its saved state. For books, progress and duration
     * come from "progress" and "size". For other types they come from "position" and "duration",
     * and the item is matched by "href".
     */
    val lastOpened = mutableStateOf<Dea?>(null)
    val lastOpenedItem = mutableStateOf<DeaDownloadItem?>(null)
    val lastOpenedProgress = mutableFloatStateOf(0f)
    val lastOpenedDuration = mutableLongStateOf(0L)

    /**
     * Sets Loading, then fetches. On success the list is stored and control passes to
     * getLastOpenedDea, which fires the callback when it finishes. No failure path invokes the
     * callback.
     */
    fun loadDeas(deaType: List<DeaType>, callback: (() -> Unit)?) {
        viewModelScope.launch {
            uiState = ListUiState.Loading
            try {
                when (val result = getDeas(deaType)) {
                    is Result.Success -> {
                        deas = result.data
                        getLastOpenedDea(callback)
                    }
                    is Result.Error -> {
                        // Only AuthException leads to AuthExpired; every other error type leads to
                        // Retry, as do a thrown IOException or coil HttpException.
                        when (result.error) {
                            is ApiException.AuthException -> uiState = ListUiState.AuthExpired
                            is ApiException.NetworkException -> uiState = ListUiState.Retry
                            is ApiException.ServerException -> uiState = ListUiState.Retry
                            is ApiException.UnknownException -> uiState = ListUiState.Retry
                            else -> uiState = ListUiState.Retry
                        }
                    }
                }
            } catch (e: IOException) {
                uiState = ListUiState.Retry
            } catch (e: HttpException) {
                uiState = ListUiState.Retry
            }
        }
    }

    fun refreshTheme() {

        // Blocks the calling thread until the preferences use case returns (see
        // getUserPreferences).
        val userPreferences = getUserPreferences()
        // Missing preferences, no MOBILE entry or a null theme all fall back to SYSTEM_DEFAULT.
        val appTheme = if (userPreferences != null) {
            userPreferences.consumerSettings?.get(Platform.MOBILE)?.theme?.value ?: ReaderTheme.SYSTEM_DEFAULT.value
        } else {
            ReaderTheme.SYSTEM_DEFAULT.value
        }

        // LIGHT and PAPER both turn night mode off, and DARK and DARK_CONTRAST both turn it on. A
        // value that matches none of the five branches leaves the current mode unchanged.
        if (appTheme == ReaderTheme.SYSTEM_DEFAULT.value) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else if (appTheme == ReaderTheme.LIGHT.value) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else if (appTheme == ReaderTheme.PAPER.value) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else if (appTheme == ReaderTheme.DARK.value) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else if (appTheme == ReaderTheme.DARK_CONTRAST.value) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

    }

    private fun getUserPreferences(): UserPreferences? {
        var preferences: UserPreferences? = null
        // runBlocking on IO holds the caller until the suspend use case completes, and an Error
        // result becomes null.
        runBlocking(Dispatchers.IO) {
            when (val result = getUserPreferences.invoke()) {
                is Result.Success -> {
                    preferences = result.data
                }
                is Result.Error -> {
                    preferences = null
                }
            }
        }
        return preferences
    }

    /**
     * Publishes Success with show set to true first, and every outcome ends with show set to
     * false. The callback runs only when the info, and any missing stream or download info, load
     * successfully. On any error it never fires, so a getLastOpenedDea chain that goes through
     * here stops without calling its own callback.
     */
    fun getDeaInfo(id: String, callback: (Dea) -> Unit) {

        uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = true)

        viewModelScope.launch {
            try {
                when (val result = getDeaInfoUseCase(id)) {
                    is Result.Success -> {
                        val dea = result.data

                        // VIDEO needs streamInfo, while MUSIC and AUDIOBOOK need downloadInfo.
                        // Each is fetched only when null and written into the returned dea in
                        // place. Other types go straight to the callback.
                        when (dea.deaType) {
                            DeaType.VIDEO -> {
                                if (dea.streamInfo == null) {
                                    when (val info = getDeaStreamInfoUseCase(id)) {
                                        is Result.Success -> {
                                            dea.streamInfo = info.data
                                            // The callback runs before show is cleared, so it sees
                                            // the state that still has show set to true.
                                            callback(dea)
                                            uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = false)
                                        }
                                        is Result.Error -> uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = false)
                                    }
                                } else {
                                    callback(dea)
                                    uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = false)
                                }
                            }
                            DeaType.MUSIC, DeaType.AUDIOBOOK -> {
                                if (dea.downloadInfo == null) {
                                    when (val info = getDeaDownloadInfoUseCase(id)) {
                                        is Result.Success -> {
                                            dea.downloadInfo = info.data

                                            // Start downloading as soon as any item has a usable URL
                                            if (dea.downloadInfo!!.items?.any { URLUtil.isValidUrl(it.downloadUrl) } == true) {
                                                // The dea is handed to the service through the
                                                // shared DataHolder, set before the start call,
                                                // because the Intent carries no extras.
                                                DataHolder.dea = dea
                                                application.startService(Intent(application.applicationContext, LPFDownloadService::class.java))
                                            }

                                            callback(dea)
                                            uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = false)
                                        }
                                        is Result.Error -> uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = false)
                                    }
                                } else {
                                    callback(dea)
                                    uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = false)
                                }
                            }
                            else -> {
                                callback(dea)
                                uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = false)
                            }
                        }
                    }
                    is Result.Error -> uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = false)
                }
            } catch (e: IOException) {
                uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = false)
            } catch (e: HttpException) {
                uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = false)
            }
        }
    }

    internal fun showData() {
        uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = false)
    }

    /**
     * Takes one of three paths. With no stored id, the state is cleared. If the id matches the
     * cached lastOpened, only the saved state is fetched. Otherwise getDeaInfo loads the dea
     * first, and its saved state is read after a one-second delay.
     */
    fun getLastOpenedDea(callback: (() -> Unit)?) {
        if (deas.isEmpty()) {
            showNoData()
        } else {
            uiState = ListUiState.Success(deas, lastOpened.value, lastOpenedItem.value, lastOpenedProgress.floatValue, lastOpenedDuration.longValue, show = true)

            // Synchronous read of the stored id; an empty string means nothing was opened.
            val deaId = getDeaLastOpened()

            if (deaId.isNotEmpty()) {
                // Reuses the cached dea so its info is not fetched again.
                if (lastOpened.value != null && lastOpened.value?.id == deaId) {
                    viewModelScope.launch {
                        // mediaId!! throws if the cached dea has no mediaId.
                        when (val response = getUserDeaState(lastOpened.value?.mediaId!!)) {
                            // An empty position (cleared, nothing saved) is taken as no saved state.
                            is Result.Success if response.data.position.isNotEmpty() -> {
                                val position = response.data.position
                                val type = object : TypeToken<Map<String?, Any?>?>() {}.type
                                // Gson parses JSON numbers in an untyped map as Double, which is
                                // why every number below is cast to Double first. A missing key or
                                // a non-numeric value makes the cast throw. For example,
                                // {"progress":0.42,"size":350} gives progress 0.42f and duration
                                // 350L.
                                val positionData: Map<String, Any> = Gson().fromJson(position, type)

                                if (lastOpened.value?.deaType == DeaType.BOOK) {
                                    lastOpenedProgress.floatValue = (positionData["progress"] as Double).toFloat()
                                    lastOpenedDuration.longValue = (positionData["size"] as Double).toLong()
                                } else {
                                    val href = positionData["href"] as String
                                    // Null when no item has a matching itemHref or the dea has no
                                    // downloadInfo.
                                    lastOpenedItem.value = lastOpened.value?.downloadInfo?.items?.find { it.itemHref == href }
                                    lastOpenedProgress.floatValue = (positionData["position"] as Double).toFloat()
                                    lastOpenedDuration.longValue = (positionData["duration"] as Double).toLong()
                                }
                                showData()
                                callback?.invoke()
                            }
                            else -> {
                                // A failed lookup and an empty saved position are handled the same
                                // way: progress and duration reset to zero.
                                lastOpenedProgress.floatValue = 0f
                                lastOpenedDuration.longValue = 0L
                                showData()
                                callback?.invoke()
                            }
                        }
                    }
                } else {
                    // getDeaInfo sets show to true again and fires this lambda only on success.
                    getDeaInfo(deaId) { dea ->
                        lastOpened.value = dea
                        viewModelScope.launch {
                            // The position lookup starts one second later, runs on IO and its
                            // result is applied on Main. So the callback passed to this method
                            // fires at least a second after the info arrives.
                            CoroutineScope(Dispatchers.Default).launch {
                                delay(1000)
                                withContext(Dispatchers.Main) {
                                    // The lookup runs on IO, so the main thread does not wait for
                                    // it. A null mediaId throws here.
                                    val response = withContext(Dispatchers.IO) { retrieveUserDeaState(dea.mediaId!!) }

                                    // An empty position (cleared, nothing saved) counts as none.
                                    if (response != null && response.position.isNotEmpty()) {
                                        val position = response.position
                                        val type = object : TypeToken<Map<String?, Any?>?>() {}.type
                                        val positionData: Map<String, Any> = Gson().fromJson(position, type)


                                        // This branch also clears lastOpenedItem, so a book never
                                        // shows an item left over from an earlier dea.
                                        if (lastOpened.value?.deaType == DeaType.BOOK) {
                                            lastOpenedItem.value = null
                                            lastOpenedProgress.floatValue = (positionData["progress"] as Double).toFloat()
                                            lastOpenedDuration.longValue = (positionData["size"] as Double).toLong()
                                        } else {
                                            val href = positionData["href"] as String
                                            lastOpenedItem.value = lastOpened.value?.downloadInfo?.items?.find { it.itemHref == href }
                                            lastOpenedProgress.floatValue = (positionData["position"] as Double).toFloat()
                                            lastOpenedDuration.longValue = (positionData["duration"] as Double).toLong()
                                        }
                                        showData()
                                        callback?.invoke()
                                    } else {
                                        lastOpenedProgress.floatValue = 0f
                                        lastOpenedDuration.longValue = 0L
                                        showData()
                                        callback?.invoke()
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // No stored id: lastOpened, progress and duration are cleared and the callback
                // still fires.
                lastOpened.value = null
                lastOpenedProgress.floatValue = 0f
                lastOpenedDuration.longValue = 0L
                showData()
                callback?.invoke()
            }
        }

    }

    /**
     * Updates local state at once and stores the id. The Boolean result is ignored and the lookup
     * is not rerun.
     */
    fun setDeaLastOpened(dea: Dea) {
        lastOpened.value = dea
        setDeaLastOpened.invoke(dea.id)
    }

    /**
     * The empty-position save is launched without waiting, so it can finish before or after the
     * getLastOpenedDea call below reads the state. An empty position is treated as no saved state
     * by both read paths. The lookup reruns, with no callback, only when the store returns true.
     */
    fun setDeaLastOpened(deaId: String): Boolean {

        // This scope is not tied to viewModelScope, so clearing the ViewModel does not cancel it.
        CoroutineScope(Dispatchers.Default).launch {
            setUserDeaState(deaId, "")
        }

        if (setDeaLastOpened.invoke(deaId)) {
            getLastOpenedDea(null)
            return true
        } else {
            return false
        }
    }

    /**
     * The current time goes into the state twice, once as a string and once as a double. The value
     * returned by getAccessToken is passed as the user id, and the last field is always an empty
     * list.
     */
    private suspend fun setUserDeaState(
        deaId: String,
        position: String,
    ) {

        val currentTime = System.currentTimeMillis()
        val userId = getAccessToken.invoke()

        val state = UserDeaState(
            userId,
            deaId,
            currentTime.toString(),
            currentTime.toDouble(),
            position,
            emptyList(),
        )
        setUserDeaState.invoke(state)
    }

    /**
     * Blocking wrapper around getUserDeaState. It is called from inside
     * withContext(Dispatchers.IO), so the main thread does not wait on it. An Error result becomes
     * null.
     */
    internal fun retrieveUserDeaState(
        mediaId: String,
    ): UserDeaState? {
        var userState: UserDeaState? = null
        runBlocking(Dispatchers.IO) {
            when (val response = getUserDeaState(mediaId)) {
                is Result.Success -> {
                    userState = response.data
                }
                is Result.Error -> {
                    userState = null
                }
            }
        }
        return userState
    }

    private fun showNoData() {
        // Set only when the loaded list is empty, and no callback is fired on this path.
        uiState = ListUiState.Empty
    }

    /**
     * Created on first access; onCleared is its only use in this class.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Thin wrapper, so loadDeas can match on the Result directly.
     */
    private suspend fun getDeas(deaType: List<DeaType>): Result<List<Dea>> {
        return getDeasUseCase.invoke(deaType)
    }

    /**
     * viewModelScope is cancelled by the framework, but the CoroutineScope(Dispatchers.Default)
     * jobs launched in getLastOpenedDea and setDeaLastOpened are not its children, so they keep
     * running after this.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
