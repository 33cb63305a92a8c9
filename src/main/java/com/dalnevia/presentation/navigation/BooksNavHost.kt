/*
 * Builds the app's navigation graph, mapping each destination route to the screen content that
 * renders it. The view models and the application are created once with remember at this level and
 * handed to several routes, so screens share one instance of each for as long as this host stays
 * composed. The Auth0 settings are read from string resources and passed to the sign-up, login,
 * social login and profile screens. Library scroll states, search bar and list-view toggles come
 * from the caller, so they outlive the library route. The helpers below end the current activity
 * for the main one, or pop the current destination.
 */
package com.dalnevia.presentation.navigation

import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.dalnevia.BooksApplication
import com.dalnevia.R
import com.dalnevia.presentation.MainActivity
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.details.DetailsViewModel
import com.dalnevia.presentation.intro.IntroViewModel
import com.dalnevia.presentation.library.LibraryViewModel
import com.dalnevia.presentation.settings.SettingsViewModel

@Composable
fun BooksNavHost(
    navController: NavHostController,
    startDestination: BooksDestination,
    showSearchBar: MutableState<Boolean>,
    showListView: MutableState<Boolean>,
    libraryListState: LazyListState,
    libraryGridState: LazyGridState,
    audioViewModel: AudioViewModel,
    modifier: Modifier = Modifier,
    padding: PaddingValues
) {

    // remember keeps the same application reference across recompositions instead of reading the
    // instance each time.
    val application: BooksApplication = remember { BooksApplication.instance }
    // These view models are created here rather than per back stack entry, so detailsViewModel is
    // shared by Library and Details, and introViewModel by Intro, Library and Profile.
    val introViewModel: IntroViewModel = remember { IntroViewModel(application) }
    // Read on each composition from resources; the three values go unchanged to every screen that
    // takes them.
    val auth0ClientId: String = stringResource(R.string.com_auth0_client_id)
    val auth0Domain: String = stringResource(R.string.com_auth0_domain)
    val auth0Scheme: String = stringResource(R.string.com_auth0_scheme)
    val libraryViewModel: LibraryViewModel = remember { LibraryViewModel(application) }
    val detailsViewModel: DetailsViewModel = remember { DetailsViewModel(application) }
    val settingsViewModel: SettingsViewModel = remember { SettingsViewModel(application) }

    // Each route below must match the route string of a destination, or navigating to it fails.
    NavHost(
        navController = navController,
        startDestination = startDestination.route,
        modifier = modifier
    )
    {
        // intro screen
        composable(Intro.route) {
            // The content object returned here is called at once with the route's scope (this) and
            // its back stack entry (it).
            IntroRouteContent(
                settingsViewModel,
                application,
                audioViewModel,
                introViewModel,
                navController
            )(this, it)
        }
        // signup screen, reachable from the intro screen
        composable(SignUp.route) {
            SignUpRouteContent(
                application,
                audioViewModel,
                auth0ClientId,
                auth0Domain,
                auth0Scheme,
                navController
            )(this, it)
        }
        // login screen
        composable(Login.route) {
            LoginRouteContent(
                application,
                auth0ClientId,
                auth0Domain,
                audioViewModel
            )(this, it)
        }
        // social login screen, also reachable from the intro screen
        composable(LoginSocial.route) {
            LoginSocialRouteContent(
                application,
                audioViewModel,
                auth0ClientId,
                auth0Domain,
                auth0Scheme,
                navController
            )(this, it)
        }
        // wallet login screen, also reachable from the intro screen
        composable(LoginWallet.route) {
            LoginWalletRouteContent(
                application,
                navController,
                audioViewModel
            )(this, it)
        }
        // library screen
        composable(Library.route) {
            // The list and grid states are hoisted to the caller, so the scroll position survives
            // leaving the library route and coming back.
            LibraryComposable(
                settingsViewModel,
                application,
                audioViewModel,
                introViewModel,
                libraryViewModel,
                libraryListState,
                libraryGridState,
                showSearchBar,
                showListView,
                padding,
                detailsViewModel,
                navController
            )(this, it)
        }
        // help screen
        composable(Help.route) {
            HelpComposable(this, it)
        }
        // profile screen
        composable(Profile.route) {
            // Unlike the other routes, the profile screen is drawn through the Content method of a
            // settings destination object.
            SettingsDestination(
                padding,
                application,
                audioViewModel,
                introViewModel,
                auth0ClientId,
                auth0Domain,
                auth0Scheme
            ).Content(this, it)
        }
        // details screen
        composable(Details.route) {
            // The details screen gets the same detailsViewModel instance the library route uses.
            DetailsDestinationContent(
                detailsViewModel,
                audioViewModel,
                libraryViewModel,
                padding,
                navController
            ).content(this, it)
        }
    }
    // notify the audio view model when the nav host leaves the composition
    DisposableEffect(key1 = Unit) { AudioCleanupEffect(audioViewModel) }
}

/**
 * Stops playback if connected, then opens MainActivity and finishes the current activity.
 */
fun startMainActivity(
    audioViewModel: AudioViewModel,
    activity: BaseActivity
) {
    // stopPlayBack runs only when the audio view model reports a connection.
    if (audioViewModel.isConnected()) {
        audioViewModel.stopPlayBack()
    }
    activity.startActivity(Intent(activity, MainActivity::class.java))
    // Finishing after startActivity removes this activity from the task, so Back from MainActivity
    // does not return here.
    activity.finish()
}

/**
 * Meant for a navigate options block: the current destination is popped, inclusive, so the new
 * destination replaces it; after a Login to Library move, Login leaves the back stack.
 */
fun NavOptionsBuilder.popUpToTop(navController: NavController) {
    // With no current entry or route, return exits without setting popUpTo, and the navigation
    // pushes normally.
    popUpTo(navController.currentBackStackEntry?.destination?.route ?: return) { inclusive = true }
}
