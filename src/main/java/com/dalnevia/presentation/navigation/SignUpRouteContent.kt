/*
 * Builds the sign-up destination. It keeps one SignUpViewModel across recompositions and registers
 * a permission launcher whose result goes to the view model's getPushToken. That launcher is
 * passed into both email sign-up and social login, and each flow's completion callback hands off
 * to startMainActivity. The back action pops only when an earlier entry exists.
 */
package com.dalnevia.presentation.navigation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dalnevia.BooksApplication
import com.dalnevia.presentation.R
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.signup.SignUpScreen
import com.dalnevia.presentation.signup.SignUpViewModel

class SignUpRouteContent(
    private val app: BooksApplication,
    private val audioViewModel: AudioViewModel,
    private val auth0ClientId: String,
    private val auth0Domain: String,
    private val auth0Scheme: String,
    private val navController: NavHostController,
) {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val context = LocalContext.current
        val activity = context as? BaseActivity
        // remember keeps the same view model, and so its uiState, across recompositions; without
        // it each recomposition would build a fresh SignUpViewModel.
        val vm = remember { SignUpViewModel(app) }
        // Registered during composition so the view-model flows can request the permission later;
        // the result, granted or not, goes to getPushToken.
        val launcher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.RequestPermission(),
            ) { isGranted ->
                vm.getPushToken(isGranted)
            }
        SignUpScreen(
            uiState = vm.uiState,
            viewModel = vm,
            signUpAction = { email, password ->
                vm.signUp(launcher, email, password) {
                    startMainActivity(audioViewModel, activity!!)
                }
            },
            loginSocialAction = { connection ->
                vm.loginAuth0(
                    launcher,
                    auth0ClientId,
                    auth0Domain,
                    auth0Scheme,
                    connection,
                    activity!!,
                ) {
                    // activity was already asserted non-null with !! when passed to loginAuth0, so
                    // as a stable local val it is smart-cast here.
                    startMainActivity(audioViewModel, activity)
                }
            },
            backAction = {
                if (navController.previousBackStackEntry != null) {
                    navController.navigateUp()
                }
            },
            stringAppName = R.string.app_name,
        )
    }
}
