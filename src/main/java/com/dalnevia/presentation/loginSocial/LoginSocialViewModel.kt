/*
 * Runs email and Auth0 sign-in for the social login screen. Credentials typed by the user live in
 * Compose state, and uiState goes from Success(false) to Success(true) while a request runs, or to
 * Fail on refusal. A successful login goes to continueWithPush, which asks for push permission or
 * fetches the token. Each login path stores its callback in onSuccess before any async work.
 * getPushToken, reached directly or as the permission result, ends by invoking that callback.
 * Dependencies are field-injected in init.
 */
package com.dalnevia.presentation.loginSocial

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
import com.dalnevia.domain.usecase.Login
import com.dalnevia.domain.usecase.LoginAuth0
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.base.BaseViewModel
import com.dalnevia.presentation.di.DaggerPresentationComponent
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Email and social (Auth0) sign-in for the social login screen. Both end in the push step, which
 * calls the stored onSuccess on every path.
 */
class LoginSocialViewModel @Inject constructor(application: Application) : BaseViewModel() {
    /**
     * This is backed by mutableStateOf so composables reading it recompose after updateUsername.
     * The private setter forces edits through that method.
     */
    var username: String by mutableStateOf("")
        private set

    fun updateUsername(input: String) {
        username = input
    }

    /**
     * This is state-backed like username; only updatePassword changes it.
     */
    var password: String by mutableStateOf("")
        private set

    fun updatePassword(input: String) {
        password = input
    }

    /**
     * These are filled by the inject call in init. Reading one before that call would throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var getIsUserLoggedIn: GetIsUserLoggedIn
    @Inject
    lateinit var loginUseCase: Login
    @Inject
    lateinit var loginAuth0: LoginAuth0
    @Inject
    lateinit var isPushEnabled: GetIsPushEnabled
    @Inject
    lateinit var getPushToken: GetPushToken

    /**
     * Starts idle, as Success with no request in flight. Only the two login coroutines change it
     * afterwards.
     */
    var uiState: LoginSocialUiState by mutableStateOf(LoginSocialUiState.Success(false))
        private set

    init {
        // Builds a presentation component from the application for each ViewModel instance and
        // injects this object's lateinit fields.
        DaggerPresentationComponent.builder().application(application).build().inject(this)
    }

    /**
     * Set by login or loginAuth0 before the push step runs.
     */
    lateinit var onSuccess: () -> Unit

    /**
     * Backend credential login; a refused login, an empty token or a network error show Fail.
     */
    fun login(launcher: ManagedActivityResultLauncher<String, Boolean>,
              userName: String,
              userPassword: String,
              onSuccess: () -> Unit) {
        // The callback is stored before the coroutine starts, so continueWithPush and the
        // permission result invoke this call's callback. A later login call replaces it.
        this.onSuccess = onSuccess

        viewModelScope.launch {
            // The loading flag is set inside the coroutine. On the success path it stays true
            // while the push step runs.
            uiState = LoginSocialUiState.Success(true)
            try {
                val result = loginUseCase(userName, userPassword)
                if (result is Result.Success && result.data != "") {
                    continueWithPush(launcher)
                } else {
                    uiState = LoginSocialUiState.Fail
                }
            } catch (e: IOException) {
                uiState = LoginSocialUiState.Fail
            } catch (e: HttpException) {
                uiState = LoginSocialUiState.Fail
            }
        }
    }

    fun loginAuth0(
        launcher: ManagedActivityResultLauncher<String, Boolean>,
        clientId: String,
        domain: String,
        scheme: String,
        connection: String,
        activity: Context,
        onSuccess: () -> Unit
    ) {
        this.onSuccess = onSuccess

        // Opens the Auth0 hosted login for the given connection with the openid, email and profile
        // scopes, and the audience set to the domain's userinfo endpoint. The result arrives later
        // through the callback below.
        WebAuthProvider.login(Auth0(clientId, domain))
            .withScheme(scheme)
            .withAudience("https://$domain/userinfo")
            .withConnection(connection)
            .withScope("openid email profile")
            .withConnectionScope("email")
            .start(activity, object : Callback<Credentials, AuthenticationException> {

                // Also reached when the user closes the browser, so no error text is shown.
                override fun onFailure(error: AuthenticationException) {
                    Log.d("WebAuthProvider", error.toString())
                }

                override fun onSuccess(credentials: Credentials) {
                    // The callback is not a coroutine, so the backend exchange is launched in
                    // viewModelScope. uiState only turns to loading after the browser step
                    // succeeds.
                    viewModelScope.launch {
                        uiState = LoginSocialUiState.Success(true)
                        // This call resolves to the injected LoginAuth0 use case's invoke, because
                        // the enclosing loginAuth0 method takes seven arguments and this call
                        // passes one String.
                        val result = loginAuth0(credentials.idToken)
                        if (result is Result.Success && result.data != "") {
                            continueWithPush(launcher)
                        } else {
                            uiState = LoginSocialUiState.Fail
                        }
                    }
                }
            })
    }

    /**
     * Example, push disabled on Android 13+: POST_NOTIFICATIONS is requested, and the launcher's
     * result reaches getPushToken, which then runs onSuccess. Below API 33 notifications need no
     * runtime permission, so the flow finishes at once.
     */
    private fun continueWithPush(launcher: ManagedActivityResultLauncher<String, Boolean>) {
        if (isPushEnabled()) {
            getPushToken(true)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The launcher's result continues the flow through getPushToken.
            launcher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        } else {
            onSuccess()
        }
    }

    /**
     * Also the permission launcher's callback. onSuccess runs on every path, so a missing token or
     * a denied permission never blocks login.
     */
    fun getPushToken(isGranted: Boolean) {
        launchOnMainImmediate {
            if (isGranted) {
                // Calls the no-argument invoke of the injected GetPushToken use case, not this
                // method, and ignores any result.
                getPushToken()
            }
            onSuccess()
        }
    }
}
