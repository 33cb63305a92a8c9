/*
 * Composes the wallet login route from a remembered LoginWalletViewModel and a permission request
 * launcher whose result reaches the view model's getPushToken. Unlike the social route, the
 * launcher is handed straight to the screen instead of being wrapped in action objects. The
 * success action calls startMainActivity with the shared audio view model.
 */
package com.dalnevia.presentation.navigation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dalnevia.BooksApplication
import com.dalnevia.presentation.R
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.loginWallet.LoginWalletScreen
import com.dalnevia.presentation.loginWallet.LoginWalletViewModel

/**
 * LoginWallet
 */
class LoginWalletRouteContent(
    private val app: BooksApplication,
    private val navController: NavHostController,
    private val audioViewModel: AudioViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {

        val vm: LoginWalletViewModel = remember { LoginWalletViewModel(app) }

        // A context that is not a BaseActivity yields null here, and LoginWalletMainAction rejects
        // it with a NullPointerException only when it is invoked.
        val activity = LocalContext.current as? BaseActivity
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = LoginWalletLauncherCallback(vm)
        )
        LoginWalletScreen(
            uiState = vm.uiState,
            viewModel = vm,
            logoDrawable = R.drawable.book_white,
            launcher = launcher,
            backAction = LoginWalletBackAction(navController),
            loginSuccess = LoginWalletMainAction(audioViewModel, activity)
        )
    }

}
