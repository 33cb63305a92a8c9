/*
 * Backs the settings screen. On creation it injects its use cases and loads the user, and it
 * publishes progress through an observable SettingsUiState. A Success result stores the user and
 * shows Success, while an Error result shows Error. Deleting the account runs the delete and then
 * logout: a logout Success carrying true yields DeleteSuccess, and a failure at either step falls
 * back to showing the cached user. Language reads and writes block the calling thread and keep the
 * last value cached.
 */
package com.dalnevia.presentation.settings

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import com.dalnevia.domain.model.User
import com.dalnevia.domain.usecase.DeleteUser
import com.dalnevia.domain.usecase.GetAppVersion
import com.dalnevia.domain.usecase.GetLanguage
import com.dalnevia.domain.usecase.GetUserInfo
import com.dalnevia.domain.usecase.Logout
import com.dalnevia.domain.usecase.RemovePushToken
import com.dalnevia.domain.usecase.SetLanguage
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.base.BaseViewModel
import com.dalnevia.presentation.di.DaggerPresentationComponent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SettingsViewModel @Inject constructor( application: Application) : BaseViewModel() {

    @Inject
    lateinit var getUserInfo: GetUserInfo

    @Inject
    lateinit var deleteUser: DeleteUser

    @Inject
    lateinit var logout: Logout

    @Inject
    lateinit var setLanguage: SetLanguage

    @Inject
    lateinit var getLanguage: GetLanguage

    @Inject
    lateinit var getAppVersion: GetAppVersion

    @Inject
    lateinit var removePushToken: RemovePushToken

    private var user: User? = null

    private val uiStateHolder = mutableStateOf<SettingsUiState>(SettingsUiState.Loading)
    private fun setUiState(state: SettingsUiState) { uiStateHolder.value =state}
    /**
     * Reads go through the Compose state, so composables that read uiState recompose when it
     * changes.
     */
    val uiState:SettingsUiState get() {return uiStateHolder.value}

    init {
        // Injection must happen before getUserInfo(), because the lateinit use cases are read
        // there.
        DaggerPresentationComponent.builder().application(application).build().inject(this)
        getUserInfo()
    }

    private fun getUserInfo() {

        launchOnMainImmediate {
            setUiState(SettingsUiState.Loading)

            val result = getUserInfo.invoke()

            if (result is Result.Success) {
                user = result.data
                showData()
            }

            if (result is Result.Error) {
                setUiState(SettingsUiState.Error)
            }
        }
    }
    private fun showData() {
        // Rebuilds Success from the cached user, so the screen returns to the loaded data.
        setUiState(SettingsUiState.Success(user!!, false))
    }

    fun logoutUser(): Result<Boolean> {

        val result = logout.invoke()

        // Push token removal starts only after a logout Success carrying true, and it is not
        // awaited, so the result returns before the removal finishes.
        if (result is Result.Success && result.data) {
            GlobalScope.launch(Dispatchers.IO) {
                removePushToken.invoke()
            }
        }

        return result
    }

    private var cachedLanguage: String? = null

    /**
     * The first read blocks the calling thread until the stored language is read; later reads use
     * that value. A write blocks until the language is stored, because the caller restarts the
     * activity right after it.
     */
    var language: String
        get() = cachedLanguage ?: runBlocking { getLanguage.invoke() }.also { cachedLanguage = it }
        set(value) {
            runBlocking { setLanguage.invoke(value) }
            // The cache is updated only after the store call returns, so a write that throws
            // leaves the old cached value.
            cachedLanguage = value
        }


    fun getAppVersion(showVersionCode: Boolean) = getAppVersion.invoke(showVersionCode)

    fun deleteUser() {

        launchOnIO {
            setUiState(SettingsUiState.Loading)
            val result = deleteUser.invoke()

            if (result is Result.Success) {

                // This inner result shadows the delete result; a Success with false keeps the
                // settings data on screen instead of DeleteSuccess.
                val result = logoutUser()
                if (result is Result.Success) {
                    if (result.data) {
                        setUiState(SettingsUiState.DeleteSuccess)
                    } else
                        showData()
                }
                if (result is Result.Error) {
                    showData()
                }
            }

            // Checks the outer delete result, not the logout result.
            if (result is Result.Error) {
                showData()
            }
        }
    }
}
