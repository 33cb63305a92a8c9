/*
 * Builds the settings screen for one navigation route. It wires a settings view model and action
 * objects for language change, logout and account deletion into SettingsScreen. The view model is
 * remembered across recompositions, while the action objects are rebuilt on each composition.
 * After a successful delete, the user is logged out of Auth0, and the logout success step starts
 * the main activity.
 */
package com.dalnevia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.dalnevia.BooksApplication
import com.dalnevia.R
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.intro.IntroViewModel
import com.dalnevia.presentation.settings.SettingsScreen
import com.dalnevia.presentation.settings.SettingsViewModel

/**
 * Holds the shared dependencies for the settings route. The Auth0 client id, domain and scheme go
 * to both the logout action and the delete success action.
 */
class SettingsDestination(
    private val padding: PaddingValues,
    private val application: BooksApplication,
    private val audioViewModel: AudioViewModel,
    private val introVm: IntroViewModel,
    private val auth0ClientId: String,
    private val auth0Domain: String,
    private val auth0Scheme: String,
) {
    @Composable
    fun Content(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // remember keeps one SettingsViewModel while this content stays in the composition.
        // Without it, every recomposition would create a fresh one and lose its state.
        val settingsVm = remember { SettingsViewModel(application) }
        // The safe cast yields null when the current context is not a BaseActivity. The language
        // and logout actions receive that value as it is.
        val context = LocalContext.current as? BaseActivity

        val changeLanguageAction = SetLanguageAction(
            app = application,
            vm = settingsVm,
            audioViewModel = audioViewModel,
            activity = context
        )
        val logoutAction = LogoutAction(
            vm = settingsVm,
            introVm = introVm,
            auth0ClientId = auth0ClientId,
            auth0Domain = auth0Domain,
            auth0Scheme = auth0Scheme,
            activity = context,
            audioViewModel = audioViewModel,
        )
        val deleteAction = DeleteUserAction(settingsVm)
        // When run, this lambda requires the current context to be a BaseActivity, because
        // context!! throws otherwise. The check happens only when the delete succeeds, not when
        // the screen is built.
        val deleteSuccessAction = {
            introVm.logoutAuth0(
                clientId = auth0ClientId,
                domain = auth0Domain,
                scheme = auth0Scheme,
                context = context!!,
                logoutSuccess = DeleteUserStartMainActivityAction(audioViewModel = audioViewModel, activity = context)
            )
        }
        SettingsScreen(
            uiState = settingsVm.uiState,
            languageSelected = settingsVm.language,
            appVersion = settingsVm.getAppVersion(false),
            changeLanguageAction = changeLanguageAction,
            logoutAction = logoutAction,
            deleteAction = deleteAction,
            onDeleteSuccess = deleteSuccessAction,
            padding = padding,
            placeholderImage = R.drawable.no_cover,
        )
    }
}
