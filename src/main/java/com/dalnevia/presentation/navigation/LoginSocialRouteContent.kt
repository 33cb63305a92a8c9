/*
 * Composes the social login route. It resolves the hosting activity, keeps a LoginSocialViewModel
 * across recompositions, registers one permission request launcher and builds the screen's
 * callbacks around them. The same view model and launcher go to both the credential login action
 * and the social connection action, so both paths share one UI state and one permission result
 * handler. The back action uses only the nav controller.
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
import com.dalnevia.presentation.loginSocial.LoginSocialScreen
import com.dalnevia.presentation.loginSocial.LoginSocialViewModel

/**
 * LoginSocial
 */
class LoginSocialRouteContent(
    private val app: BooksApplication,
    private val audioViewModel: AudioViewModel,
    private val auth0ClientId: String,
    private val auth0Domain: String,
    private val auth0Scheme: String,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {

        // as? yields null rather than throwing when the context is not a BaseActivity; the null is
        // carried into both login actions, which throw only when they dereference it.
        val activity = LocalContext.current as? BaseActivity
        val vm: LoginSocialViewModel = remember { LoginSocialViewModel(app) }

        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = LoginSocialLauncherCallback(vm)
        )
        LoginSocialScreen(
            uiState = vm.uiState,
            viewModel = vm,
            loginAction = LoginSocialLoginAction(vm, launcher, audioViewModel, activity),
            loginSocialAction = LoginSocialConnectionAction(
                vm,
                launcher,
                auth0ClientId,
                auth0Domain,
                auth0Scheme,
                activity,
                audioViewModel
            ),
            backAction = LoginSocialBackAction(navController),
            stringAppName = R.string.app_name
        )

    }

}
