/*
 * Builds the main login route's screen. A LoginViewModel is created once and kept across
 * recompositions. A permission request launcher sends its result to LoginLauncherCallback.
 * LoginScreen receives the view model's state, a login action built from the Auth0 client id,
 * domain and launcher, and a success action built from the audio view model and the hosting
 * activity.
 */
package com.dalnevia.presentation.navigation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.dalnevia.BooksApplication
import com.dalnevia.presentation.R
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.login.LoginScreen
import com.dalnevia.presentation.login.LoginViewModel

/**
 * Route de login principal
 */
class LoginRouteContent(
    private val app: BooksApplication,
    private val auth0ClientId: String,
    private val auth0Domain: String,
    private val audioViewModel: AudioViewModel
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {

        // remember has no keys, so the same view model instance survives recomposition and is
        // recreated only when this content leaves and re-enters composition.
        val vm: LoginViewModel = remember { LoginViewModel(app) }

        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = LoginLauncherCallback(vm)
        )
        // The as? cast gives null instead of throwing when the context is not a BaseActivity, and
        // that null is passed as is to LoginSuccessAction.
        LoginScreen(
            uiState = vm.uiState,
            viewModel = vm,
            logoDrawable = R.drawable.book_intro,
            stringTitle = R.string.login_title,
            loginAction = LoginAction(vm, auth0ClientId, auth0Domain, launcher),
            loginSuccess = LoginSuccessAction(audioViewModel, LocalContext.current as? BaseActivity)
        )
    }
}
