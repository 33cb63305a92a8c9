/*
 * Runs the intro screen's sign-in. The Dagger component built in init fills the injected use
 * cases. loginAuth0 starts an Auth0 web login and passes the returned ID token to LoginAuth0. A
 * non-empty user id then leads to push setup: with push already enabled a token is fetched, on
 * Android 13+ the caller's launcher asks for notification permission, and otherwise loginSuccess
 * runs at once. loginAuth0 must run before getPushToken, because it sets the lateinit callback
 * that getPushToken invokes.
 */
package com.dalnevia.presentation.intro

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.dalnevia.domain.usecase.GetIsPushEnabled
import com.dalnevia.domain.usecase.GetIsUserLoggedIn
import com.dalnevia.domain.usecase.GetPushToken
import com.dalnevia.domain.usecase.LoginAuth0
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.base.BaseViewModel
import com.dalnevia.presentation.di.DaggerPresentationComponent
import javax.inject.Inject
import kotlinx.coroutines.launch

class IntroViewModel @Inject constructor(application: Application) : BaseViewModel() {
    @Inject
    lateinit var loginAuth0: LoginAuth0

    @Inject
    lateinit var getIsUserLoggedIn: GetIsUserLoggedIn

    @Inject
    lateinit var getPushToken: GetPushToken

    @Inject
    lateinit var isPushEnabled: GetIsPushEnabled

    init {
        // Injection runs in init, so the lateinit use cases can be used as soon as construction
        // finishes.
        DaggerPresentationComponent.builder().application(application).build().inject(this)
    }

    /**
     * Compose-observable state that only this class can write.
     */
    var uiState: IntroUiState by mutableStateOf(IntroUiState.Success)
        private set

    fun isUserLoggedIn(): Boolean {
        return getIsUserLoggedIn()
    }

    // region Auth0 auth
    lateinit var loginSuccess: () -> Unit

    fun loginAuth0(
        launcher: ManagedActivityResultLauncher<String, Boolean>,
        clientId: String,
        domain: String,
        scheme: String,
        context: Context,
        loginSuccess: () -> Unit
    ) {
        // Kept so getPushToken can end the flow later; calling getPushToken before this assignment
        // throws UninitializedPropertyAccessException.
        this.loginSuccess = loginSuccess
        WebAuthProvider.login(Auth0(clientId, domain))
            .withScheme(scheme)
            .withAudience("https://$domain/userinfo")
            .withConnection("twitter")
            .withConnection("apple")
            .start(context, object : Callback<Credentials, AuthenticationException> {
                // Failure is only logged, so loginSuccess is not called and the caller gets no
                // completion signal.
                override fun onFailure(error: AuthenticationException) {
                    Log.d("WebAuthProvider", error.toString())
                }

                override fun onSuccess(credentials: Credentials) {
                    viewModelScope.launch {
                        // An Error result or an empty user id ends the flow here without calling
                        // loginSuccess.
                        val userId = loginAuth0(credentials.idToken)
                        if (userId is Result.Success) {
                            if (userId.data != "") {
                                // If push is already enabled, the permission prompt is skipped and
                                // a token is fetched directly.
                                if (checkPushPermission())
                                    getPushToken(true)
                                else
                                    // Notification permission must be requested at runtime from Android 13 on
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                    } else {
                                        // Below Android 13 with push disabled, login completes
                                        // without fetching a token.
                                        loginSuccess.invoke()
                                    }
                            }
                        }
                    }
                }
            })
    }

    private fun checkPushPermission(): Boolean {
        return isPushEnabled()
    }

    fun getPushToken(isGranted: Boolean) {
        launchOnMainImmediate {
            // A denied permission still completes login, just without a token.
            if (!isGranted)
                loginSuccess.invoke()
            else {
                val token = getPushToken()
                if (token is Result.Success) {
                    loginSuccess.invoke()
                }
                // Success and Error both complete login, so login never waits on push
                // registration; any other Result leaves the callback uncalled.
                if (token is Result.Error) {
                    loginSuccess.invoke()
                }
            }
        }
    }

    fun logoutAuth0(clientId: String, domain: String, scheme: String, context: Context, logoutSuccess: () -> Unit) {
        WebAuthProvider.logout(Auth0(clientId, domain))
            .withScheme(scheme)
            .start(context, object : Callback<Void?, AuthenticationException> {
                override fun onSuccess(payload: Void?) {
                    logoutSuccess.invoke()
                }

                // Logout failure also invokes logoutSuccess, so the UI moves on whatever the
                // browser step returns.
                override fun onFailure(error: AuthenticationException) {
                    logoutSuccess.invoke()
                }
            })
    }
    // endregion
}
