/*
 * Drives a username/password login screen: typed credentials and a Compose-observed uiState live
 * here, Auth0 authenticates them, and the returned ID token goes to the loginAuth0 use case. A
 * non-empty result then chooses the push-notification path. If push is already enabled, a push
 * token is fetched. On Android 13+ the caller's launcher asks for POST_NOTIFICATIONS. Otherwise
 * the login simply succeeds. getPushToken takes a permission-grant flag, so a launcher result can
 * be passed straight to it.
 */
package com.dalnevia.presentation.login

import android.Manifest
import android.app.Application
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.dalnevia.data.datasource.local.PreferencesManager
import com.dalnevia.domain.usecase.GetIsPushEnabled
import com.dalnevia.domain.usecase.GetPushToken
import com.dalnevia.domain.usecase.Login
import com.dalnevia.domain.usecase.LoginAuth0
import com.dalnevia.domain.usecase.SetPushToken
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.base.BaseViewModel
import com.dalnevia.presentation.di.DaggerPresentationComponent
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException

class LoginViewModel @Inject constructor(application: Application) : BaseViewModel() {

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var loginUseCase: Login

    @Inject
    lateinit var loginAuth0: LoginAuth0

    @Inject
    lateinit var getPushToken: GetPushToken

    @Inject
    lateinit var setPushToken: SetPushToken

    @Inject
    lateinit var isPushEnabled: GetIsPushEnabled

    /**
     * Injection runs here, before the state properties below are initialized; any read of the
     * lateinit use cases before this point would throw.
     */
    init {
        DaggerPresentationComponent.builder()
            .application(application)
            .build()
            .inject(this)
    }

    var username by mutableStateOf("")
        private set
    var password by mutableStateOf("")
        private set
    /**
     * Unlike username and password, this setter is public, so the screen can also reset the state.
     */
    var uiState: LoginUiState by mutableStateOf(LoginUiState.Init)
    private val compositeDisposable by lazy { CompositeDisposable() }

    fun updateUsername(input: String) {
        username = input
    }

    fun updatePassword(input: String) {
        password = input
    }

    /**
     * Because compositeDisposable is lazy, this first access creates an empty container when
     * nothing was ever added.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun login(
        auth0ClientId: String,
        auth0Domain: String,
        launcher: ManagedActivityResultLauncher<String, Boolean>
    ) {
        launchOnMainImmediate {
            uiState = LoginUiState.Loading
            try {
                val auth0 = Auth0(
                    clientId = auth0ClientId,
                    domain = auth0Domain,
                )
                // start() returns at once and reports the outcome through the callback, so the
                // surrounding try/catch only sees exceptions thrown while the request is being
                // built or started.
                AuthenticationAPIClient(auth0)
                    .login(username, password, "Username-Password-Authentication")
                    .setScope("openid email profile offline_access")
                    .start(object : Callback<Credentials, AuthenticationException> {
                        override fun onFailure(error: AuthenticationException) {
                            uiState = LoginUiState.Error
                        }

                        override fun onSuccess(credentials: Credentials) {
                            // onSuccess is a plain callback, so a coroutine in viewModelScope runs
                            // the suspending use case; it is cancelled if the view model is
                            // cleared first.
                            viewModelScope.launch {
                                val result = loginAuth0(credentials.idToken)

                                if (result is Result.Success) {
                                    // A Success carrying an empty string is treated as a failed
                                    // login and ends in Error.
                                    if (result.data != "") {
                                        if (checkPushPermission()) {
                                            // uiState stays Loading here until getPushToken
                                            // finishes.
                                            getPushToken(true)
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            // Notification permission has to be requested at runtime on Android 13+
                                            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                        } else {
                                            // Below Android 13, when push is not enabled, the
                                            // login finishes without requesting permission or
                                            // fetching a token.
                                            uiState = LoginUiState.Success
                                        }
                                    } else {
                                        uiState = LoginUiState.Error
                                    }
                                } else if (result is Result.Error) {
                                    uiState = LoginUiState.Error
                                }
                            }
                        }
                    })
            } catch (ioException: IOException) {
                uiState = LoginUiState.Error
            } catch (hException: HttpException) {
                uiState = LoginUiState.Error
            }
        }
    }

    fun checkPushPermission(): Boolean {
        return isPushEnabled()
    }

    /**
     * With isGranted false the state goes straight to Success. With true it shows Loading, fetches
     * the token, and ends in Success whether the fetch succeeds or fails.
     */
    fun getPushToken(isGranted: Boolean) {
        launchOnMainImmediate {
            if (!isGranted) {
                uiState = LoginUiState.Success
                return@launchOnMainImmediate
            }

            uiState = LoginUiState.Loading
            // The method shares its name with the injected property, and the explicit invoke()
            // makes this call resolve to the use case rather than recursing.
            val response = getPushToken.invoke()

            if (response is Result.Success) {
                uiState = LoginUiState.Success
            }

            if (response is Result.Error) {
                uiState = LoginUiState.Success
            }
        }
    }
}
