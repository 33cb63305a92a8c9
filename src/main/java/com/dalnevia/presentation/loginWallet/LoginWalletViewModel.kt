/*
 * Drives the wallet login screen. It requests wallet connect data on creation, then polls a code
 * until the server reports it done or expired, and then fetches a push token. Each step runs in
 * viewModelScope and reports progress only by replacing uiState. Dependencies are field-injected
 * in init, so the use cases are set before walletConnect first runs. getPushToken takes a granted
 * flag, which matches the Boolean result of the launcher passed to walletPoll.
 */
package com.dalnevia.presentation.loginWallet

import android.Manifest
import android.app.Application
import android.os.Build

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalnevia.domain.usecase.GetIsPushEnabled
import com.dalnevia.domain.usecase.GetIsUserLoggedIn
import com.dalnevia.domain.usecase.GetPushToken
import com.dalnevia.domain.usecase.WalletConnect
import com.dalnevia.domain.usecase.WalletPoll
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.di.DaggerPresentationComponent

import io.reactivex.disposables.CompositeDisposable

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.HttpException

class LoginWalletViewModel @Inject constructor(
    var application: Application
) : ViewModel() {
    @Inject lateinit var walletConnectUseCase: WalletConnect
    @Inject lateinit var walletPollUseCase: WalletPoll
    @Inject lateinit var getPushToken: GetPushToken
    @Inject lateinit var isUserLoggedIn: GetIsUserLoggedIn
    @Inject lateinit var isPushEnabled: GetIsPushEnabled

    /**
     * Backed by Compose state, so a composable that reads uiState recomposes when it changes. Only
     * this class can write it, through the private setter.
     */
    private val uiStateHolder = mutableStateOf<LoginWalletUiState>(LoginWalletUiState.Init)
    var uiState: LoginWalletUiState
        get() = uiStateHolder.value
        private set(value) { uiStateHolder.value = value }

    private val compositeDisposable by lazy { CompositeDisposable() }

    init {
        // Must run before walletConnect, because the lateinit use cases are assigned only by this
        // inject call. Reordering would throw UninitializedPropertyAccessException.
        DaggerPresentationComponent.builder().application(application).build().inject(this)
        walletConnect()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun walletConnect() = viewModelScope.launch {
        uiState = LoginWalletUiState.Loading
        try {
            val packageName = application.packageName
            // The package name prefix selects the type string sent to the connect use case. Any
            // other package sends "book".
            val type = if (packageName.startsWith("io.stuff")) "stuff" else "book"
            val walletConnect = walletConnectUseCase.invoke(type)
            if (walletConnect is Result.Success) {
                uiState = LoginWalletUiState.WalletConnectSuccess(walletConnect.data)
            }
            if (walletConnect is Result.Error) {
                uiState = LoginWalletUiState.Error
            }
        } catch (e: IOException) {
            uiState = LoginWalletUiState.Error
        } catch (e: HttpException) {
            uiState = LoginWalletUiState.Error
        }
    }

    private fun checkPushPermission(): Boolean {
        return isPushEnabled.invoke()
    }

    fun walletPoll(code: String, launcher: ManagedActivityResultLauncher<String, Boolean>): Any = viewModelScope.launch {
        try {
            val walletPoll = walletPollUseCase.invoke(code)
            if (walletPoll is Result.Success) {
                // Status "active" means the code is still pending, and "done" moves on to the
                // login and push steps. Any other status, including a missing one, counts as
                // expired.
                if (walletPoll.data["status"] != "active") {
                    if (walletPoll.data["status"] == "done") {
                        if (isUserLoggedIn.invoke()) {
                            if (checkPushPermission()) {
                                getPushToken(true)
                            } else {
                                // POST_NOTIFICATIONS is a runtime permission only from Android 13
                                // (API 33). Older versions skip the request and finish at once.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                } else {
                                    uiState = LoginWalletUiState.WalletPollSuccess
                                }
                            }
                        } else {
                            uiState = LoginWalletUiState.Error
                        }
                    } else {
                        uiState = LoginWalletUiState.WalletPollExpired
                    }
                } else {
                    // Still pending: poll again after a pause
                    delay(5000)
                    // Each retry launches a fresh coroutine in viewModelScope, so clearing the
                    // view model stops the chain. A code that turns done after 20 s is polled
                    // about five times.
                    walletPoll(code, launcher)
                }
            }
            if (walletPoll is Result.Error) {
                val error = walletPoll.error
                if (error is HttpException) {
                    // A 404 from the poll is read as the code having expired rather than as a
                    // general error.
                    if (error.code() == 404) {
                        uiState = LoginWalletUiState.WalletPollExpired
                    } else {
                        uiState = LoginWalletUiState.Error
                    }
                } else {
                    uiState = LoginWalletUiState.Error
                }
            }
        } catch (e: IOException) {
            uiState = LoginWalletUiState.Error
        } catch (e: HttpException) {
            uiState = LoginWalletUiState.Error
        }
    }

    /**
     * Shows Loading only while a token is actually fetched. A denied permission goes straight to
     * WalletPollSuccess.
     */
    fun getPushToken(isGranted: Boolean) {
        viewModelScope.launch {
            if (isGranted) {
                uiState = LoginWalletUiState.Loading
                val pushToken = getPushToken.invoke()
                if (pushToken is Result.Success) {
                    uiState = LoginWalletUiState.WalletPollSuccess
                }
                if (pushToken is Result.Error) {
                    // A failed token fetch still ends in WalletPollSuccess, so the login completes
                    // either way.
                    uiState = LoginWalletUiState.WalletPollSuccess
                }
            } else {
                uiState = LoginWalletUiState.WalletPollSuccess
            }
        }
    }
}
