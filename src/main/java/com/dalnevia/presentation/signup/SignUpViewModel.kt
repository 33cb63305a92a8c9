/*
 * Drives account creation and Auth0 web login for the sign-up screen, then runs the
 * push-notification step before handing control back through a caller-supplied callback. Both
 * signUp and loginAuth0 store that callback in loginSuccess, call a backend use case, and when the
 * result is a success with non-empty data, either fetch the push token at once (push already
 * enabled) or, on Android 13+, launch the notification permission request. getPushToken(isGranted)
 * is the step that finishes the flow, and it always ends in loginSuccess. Dependencies arrive by
 * field injection in init, and uiState is the Compose-observable result the screen reads.
 */
package com.dalnevia.presentation.signup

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
import com.dalnevia.data.datasource.local.PreferencesManager
import com.dalnevia.domain.usecase.GetIsPushEnabled
import com.dalnevia.domain.usecase.GetPushToken
import com.dalnevia.domain.usecase.LoginAuth0
import com.dalnevia.domain.usecase.SignUp
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.base.BaseViewModel
import com.dalnevia.presentation.di.DaggerPresentationComponent
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException

class SignUpViewModel @Inject constructor(applicationContext: Application) : BaseViewModel() {
    /**
     * Compose-observable and writable only through updateUsername, so each edit recomposes
     * readers; signUp takes its credentials as parameters rather than reading this.
     */
    var username: String by mutableStateOf("")
        private set

    fun updateUsername(input: String) {
        username = input
    }

    var password: String by mutableStateOf("")
        private set

    fun updatePassword(input: String) {
        password = input
    }

    private val compositeDisposable by lazy { CompositeDisposable() }

    @Inject
    lateinit var signUpUseCase: SignUp
    @Inject
    lateinit var loginAuth0: LoginAuth0
    @Inject
    lateinit var preferencesManager: PreferencesManager
    @Inject
    lateinit var getPushToken: GetPushToken

    /**
     * Success(false) is the idle state; Success(true) means a sign-up request is in flight.
     */
    var uiState: SignUpUiState by mutableStateOf(SignUpUiState.Success(false))
        private set

    init {
        // Must run before any method touches the lateinit use cases. It runs after the property
        // initializers declared above it.
        DaggerPresentationComponent.builder().application(applicationContext).build().inject(this)
    }


    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * getPushToken reads this, so calling it before signUp or loginAuth0 has set it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginSuccess: () -> Unit

    @Inject
    lateinit var isPushEnabled: GetIsPushEnabled

    fun signUp(launcher: ManagedActivityResultLauncher<String, Boolean>,
               username: String,
               password: String,
               loginSuccess: () -> Unit) {
        // Stored before the coroutine starts so a later permission result can still reach the
        // callback.
        this.loginSuccess = loginSuccess

        viewModelScope.launch {
            uiState = SignUpUiState.Success(true)
            try {
                val result = signUpUseCase(username, password)
                if (result is Result.Success) {
                    // Only non-empty data counts as signed up; an empty value falls through to
                    // Error below.
                    if (result.data != "") {
                        if (checkPushPermission()) {
                            getPushToken(true)
                        }
                        else {
                            // Without the permission, ask for it on Android 13+; the launcher's result continues the flow
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                launcher.launch(
                                    android.Manifest.permission.POST_NOTIFICATIONS)
                            }
                            else {
                                // Below Android 13 there is no runtime notification permission to
                                // request, so loading ends and the flow completes directly.
                                uiState = SignUpUiState.Success(false)
                                loginSuccess()
                            }
                        }
                    } else {
                        uiState = SignUpUiState.Error
                    }
                }
                if (result is Result.Error) {
                    uiState = SignUpUiState.Error
                }
            } catch (e: IOException) {
                // Network and HTTP failures thrown by the use case become Error; other exceptions
                // are not caught here.
                uiState = SignUpUiState.Error
            } catch (e: HttpException) {
                uiState = SignUpUiState.Error
            }
        }
    }

    fun loginAuth0(
        launcher: ManagedActivityResultLauncher<String, Boolean>,
        clientId: String,
        domain: String,
        scheme: String,
        connection: String,
        context: Context,
        loginSuccess: () -> Unit
    ) {
        this.loginSuccess = loginSuccess

        val auth0 = Auth0(
            clientId,
            domain)

        WebAuthProvider.login(auth0)
            .withScheme(scheme)
            .withAudience("https://$domain/userinfo")
            .withConnection(connection)
            .withScope("openid email profile")
            .withConnectionScope("email")
            .start(context, object : Callback<Credentials, AuthenticationException> {

                // Failures are logged and, unless the user closed the browser, shown as the error
                // state.
                override fun onFailure(error: AuthenticationException) {
                    Log.d("WebAuthProvider", error.toString())
                    if (!error.isCanceled) uiState = SignUpUiState.Error
                }

                override fun onSuccess(credentials: Credentials) {
                    // The suspend use case runs in viewModelScope, so it is cancelled if the view
                    // model is cleared.
                    viewModelScope.launch {
                        // With a single String argument, this resolves to the injected LoginAuth0
                        // use case, not to this method.
                        val result = loginAuth0(credentials.idToken)
                        if (result is Result.Success){
                            if (result.data != ""){
                                if (checkPushPermission()) {
                                    getPushToken(true)
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        launcher.launch(
                                            android.Manifest.permission.POST_NOTIFICATIONS)
                                    } else {
                                        loginSuccess()
                                    }
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Reports whether push is already enabled, delegating to the GetIsPushEnabled use case.
     */
    fun checkPushPermission(): Boolean{
        return isPushEnabled()
    }

    /**
     * Accepts a permission result; signUp and loginAuth0 call it with true when push is already
     * enabled.
     */
    fun getPushToken(isGranted: Boolean) {
        launchOnMainImmediate {
            if (isGranted) {
                // With no arguments, this resolves to the injected GetPushToken use case, not to
                // this method.
                val result = getPushToken()
                if (result is Result.Success) {
                    loginSuccess()
                }
                // A failed token fetch still completes login, so push registration never blocks
                // entry.
                if (result is Result.Error) {
                    loginSuccess()
                }

            }
            else {
                // A denied permission also completes login, just without fetching a token.
                loginSuccess()
            }
        }
    }

}
