/*
 * Decides what the intro destination shows, re-evaluated on every composition. It turns the
 * language setting into a Locale, and if that differs from the locale saved in app storage, it
 * saves and applies the new one and hands off to startMainActivity without drawing anything.
 * Otherwise a logged-in user is also handed off, and only a logged-out user sees IntroScreen,
 * whose buttons navigate through navController.
 */
package com.dalnevia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dalnevia.BooksApplication
import com.dalnevia.R
import com.dalnevia.domain.model.Languages
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.components.LocaleUtil
import com.dalnevia.presentation.intro.IntroScreen
import com.dalnevia.presentation.intro.IntroViewModel
import com.dalnevia.presentation.settings.SettingsViewModel
import java.util.Locale

class IntroRouteContent(
    private val settingsVm: SettingsViewModel,
    private val app: BooksApplication,
    private val audioViewModel: AudioViewModel,
    private val introVm: IntroViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val context = LocalContext.current
        val activity = context as? BaseActivity
        // Any language value other than system default, English or Spanish falls back to the same
        // "en" code English uses.
        val currentLocale: Locale =
            when (settingsVm.language) {
                Languages.SYSTEM_DEFAULT.value -> {
                    LocaleUtil.getLocaleFromPrefCode("sys_def") // sys_def is a way to
                    // infer that default
                    // system language
                    // preference should be
                    // used
                }
                Languages.ENGLISH.value -> {
                    LocaleUtil.getLocaleFromPrefCode("en")
                }
                Languages.SPANISH.value -> {
                    LocaleUtil.getLocaleFromPrefCode("es")
                }
                else -> {
                    LocaleUtil.getLocaleFromPrefCode("en")
                }
            }

        // Only the language code is compared, so a stored value equal to currentLocale.language
        // skips the switch; e.g. stored "en" with the Spanish setting stores the Spanish code,
        // applies it to the application context and leaves.
        if (app.storage.getPreferredLocale() != currentLocale.language) {
            app.storage.setPreferredLocale(currentLocale.language)
            LocaleUtil.applyLocalizedContext(app.applicationContext, currentLocale.language)
            // The !! makes a BaseActivity host a precondition; any other context throws
            // NullPointerException.
            startMainActivity(audioViewModel, activity!!)
            // Returning skips the login check, so IntroScreen is never composed during the
            // hand-off.
            return
        }
        if (introVm.isUserLoggedIn()) {
            startMainActivity(audioViewModel, activity!!)
        } else {
            IntroScreen(
                signUpAction = NavigateToSignUp(navController),
                loginWalletAction = NavigateToLoginWallet(navController),
                loginAuth0Action = NavigateToLoginSocial(navController),
                helpAction = NavigateToHelp(navController),
                logoId = R.drawable.ic_launcher_foreground,
            )
        }
    }
}
