/*
 * Composes the library destination. It first keeps the stored locale in line with the language
 * chosen in settings. It then sends a user who is not logged in through startMainActivity, and
 * otherwise draws LibraryScreen. The view models and the hoisted list, grid, search, layout and
 * padding state all come in through the constructor. Before drawing, it picks the item, progress
 * and duration for the mini player by combining the library's last-opened entry with whatever the
 * audio view model is playing. Each user action on the screen is handed down as a small callback
 * object bound to the view model it drives.
 */
package com.dalnevia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dalnevia.BooksApplication
import com.dalnevia.R
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.model.Languages
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.components.LocaleUtil
import com.dalnevia.presentation.details.DetailsViewModel
import com.dalnevia.presentation.intro.IntroViewModel
import com.dalnevia.presentation.library.LibraryScreen
import com.dalnevia.presentation.library.LibraryViewModel
import com.dalnevia.presentation.settings.SettingsViewModel

/**
 * Holds the view models and hoisted state so that invoke can act as the composable content of the
 * library route. The list and grid states go both to LibraryScreen and to DeaInfoHandler, so both
 * work on the same instances.
 */
class LibraryComposable(
    private val settingsVm: SettingsViewModel,
    private val app: BooksApplication,
    private val audioViewModel: AudioViewModel,
    private val introVm: IntroViewModel,
    private val libraryVm: LibraryViewModel,

    // These refs are passed down from the NavHost.
    private val libraryListState: LazyListState,
    private val libraryGridState: LazyGridState,
    private val showSearchBar: MutableState<Boolean>,
    private val showListView: MutableState<Boolean>,
    private val padding: PaddingValues,

    private val detailsVm: DetailsViewModel,
    private val navController: NavHostController,
) {

    /**
     * This runs again on every recomposition, so each check below is repeated whenever the screen
     * recomposes and only stops acting once its condition no longer holds.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {

        val coroutineScope = rememberCoroutineScope()
        val language = settingsVm.language
        // Maps the stored language value to a preference code. Any value other than system
        // default, English or Spanish falls back to English; for example, the Spanish value yields
        // the locale built from code es.
        val locale = if (language == Languages.SYSTEM_DEFAULT.value) {
            LocaleUtil.getLocaleFromPrefCode("sys_def")
        } else if (language == Languages.ENGLISH.value) {
            LocaleUtil.getLocaleFromPrefCode("en")
        } else if (language == Languages.SPANISH.value) {
            LocaleUtil.getLocaleFromPrefCode("es")
        } else LocaleUtil.getLocaleFromPrefCode("en")
        
        // When the stored locale differs from the selected language, store and apply it
        // and restart the main activity.
        if (app.storage.preferredLocale != locale.language) {
            // The current context has to be a BaseActivity here, because the safe cast gives null
            // otherwise and the !! below then throws.
            val activity = LocalContext.current as? BaseActivity
            // Storage is written before the restart, so on a later composition preferredLocale
            // already equals locale.language and this block is skipped.
            app.storage.preferredLocale = locale.language
            LocaleUtil.applyLocalizedContext(app.applicationContext, locale.language)
            startMainActivity(audioViewModel, activity!!)
        }

        // Without a logged-in user the main activity is restarted instead of showing the library.
        val userLoggedIn = introVm.isUserLoggedIn()
        val activity = LocalContext.current as? BaseActivity
        // In this branch nothing else is composed for the screen during this pass.
        if (!userLoggedIn) startMainActivity(audioViewModel, activity!!)
        else {

            val context = LocalContext.current
            val configuration = LocalConfiguration.current

            // Saveable state keeps the sheet's visibility and the last orientation across
            // configuration changes, so a rotation can be detected by comparing with the current
            // orientation.
            val showModalBottomSheet = rememberSaveable { mutableStateOf(false) }
            val lastOrientation = rememberSaveable { mutableIntStateOf(configuration.orientation) }
            // Close the bottom sheet after an orientation change.
            if (configuration.orientation != lastOrientation.intValue) {
                showModalBottomSheet.value = false
                lastOrientation.intValue = configuration.orientation
            }

            val uiState = libraryVm.uiState
            val isAudioPlaying = audioViewModel.isAudioPlaying
            val speed = audioViewModel.playbackSpeed
            val shuffle = audioViewModel.shuffle
            val repeatMode = audioViewModel.repeatMode
            val lastOpened = libraryVm.lastOpened.value
            // Chooses the mini player's item. If both a last-opened entry and its item are
            // present, a book always shows lastOpenedItem, and any other type shows the item now
            // playing if there is one, else lastOpenedItem. If either last-opened value is null,
            // the playing item is used. For example, a last-opened audio entry while another track
            // plays yields currentPlayingDeaItem.
            val currentAudioItem =
                (if (libraryVm.lastOpened.value != null && libraryVm.lastOpenedItem.value != null ) {
                    if (libraryVm.lastOpened.value?.deaType == DeaType.BOOK ||
                        audioViewModel.currentPlayingDeaItem.value != null
                    ) {
                        if (libraryVm.lastOpened.value?.deaType != DeaType.BOOK) {
                            audioViewModel.currentPlayingDeaItem
                        } else {
                            libraryVm.lastOpenedItem
                        }
                    } else {
                        libraryVm.lastOpenedItem
                    }
                } else {
                    audioViewModel.currentPlayingDeaItem
                }).value
            // Follows the item choice but splits out video. With no last-opened entry it is the
            // player's progress. A book, a video, or any non-book entry while nothing plays uses
            // lastOpenedProgress. Only a non-book, non-video entry with an item playing uses
            // currentAudioProgress. Unlike currentAudioItem, this does not check lastOpenedItem.
            val audioProgress =
                if (libraryVm.lastOpened.value != null )
                    if (libraryVm.lastOpened.value?.deaType == DeaType.BOOK ||
                        audioViewModel.currentPlayingDeaItem.value != null) {
                        if (libraryVm.lastOpened.value?.deaType != DeaType.BOOK) {
                            if (libraryVm.lastOpened.value?.deaType != DeaType.VIDEO)
                                audioViewModel.currentAudioProgress
                            else
                                libraryVm.lastOpenedProgress
                        } else {
                            libraryVm.lastOpenedProgress
                        }
                    } else {
                        libraryVm.lastOpenedProgress
                    }
                else {
                    audioViewModel.currentAudioProgress
                }
            // Unlike audioProgress, this ignores the last-opened entry and always reflects the
            // audio view model.
            val playerProgress = audioViewModel.currentAudioProgress
            // Uses exactly the same branches as audioProgress, choosing currentDuration or
            // lastOpenedDuration, so progress and duration always come from the same source. A
            // change to one selection has to be mirrored in the other.
            val duration =
                if (libraryVm.lastOpened.value != null )
                    if (libraryVm.lastOpened.value?.deaType == DeaType.BOOK ||
                        audioViewModel.currentPlayingDeaItem.value != null) {
                        if (libraryVm.lastOpened.value?.deaType != DeaType.BOOK) {
                            if (libraryVm.lastOpened.value?.deaType != DeaType.VIDEO)
                                audioViewModel.currentDuration
                            else
                                libraryVm.lastOpenedDuration
                        } else {
                            libraryVm.lastOpenedDuration
                        }
                    } else {
                        libraryVm.lastOpenedDuration
                    }
                else {
                    audioViewModel.currentDuration
                }
            val amplitudes = audioViewModel.currentPlayingDeaItemAmplitudes

            // Only some arguments are named; the rest are positional. Kotlin accepts this only
            // while every named argument sits at its own position, so the order here has to match
            // LibraryScreen's parameter list exactly. Each recomposition builds fresh action
            // objects bound to the same view models. DeaInfoHandler and OnDeaInfoAction also
            // receive showModalBottomSheet, the same state that is reset on rotation above.
            LibraryScreen(
                uiState = uiState,
                libraryListState = libraryListState,
                libraryGridState = libraryGridState,
                onDeaSelected = DeaInfoHandler(
                    libraryVm = libraryVm,
                    audioViewModel = audioViewModel,
                    context = context,
                    detailsVm = detailsVm,
                    libraryListState = libraryListState,
                    libraryGridState = libraryGridState,
                    showModalBottomSheet = showModalBottomSheet
                ),
                showSearchBar,
                showModalBottomSheet,
                showListView,
                LoadAllDeasAction(libraryVm = libraryVm),
                SearchDeasAction(libraryVm = libraryVm),
                EmptyAction,
                LastOpenedAction(libraryVm = libraryVm),
                defaultImg = R.drawable.no_cover,
                glideRequestBuilder = null,
                amplitudes,
                isAudioPlaying,
                speed,
                shuffle,
                repeatMode,
                lastOpened,
                currentAudioItem,
                SeekAction(audioViewModel = audioViewModel),
                audioProgress,
                playerProgress,
                duration,
                OnDeaInfoAction(
                    libraryVm = libraryVm,
                    audioViewModel = audioViewModel,
                    context = context,
                    detailsVm = detailsVm,
                    showModalBottomSheet = showModalBottomSheet
                ),
                PlayAudioAction(audioViewModel = audioViewModel),
                TogglePlayAction(audioViewModel = audioViewModel),
                SkipToNextAction(audioViewModel = audioViewModel),
                SkipToPreviousAction(audioViewModel = audioViewModel),
                FastForwardAction(audioViewModel = audioViewModel),
                RewindAction(audioViewModel = audioViewModel),
                ShuffleAction(audioViewModel = audioViewModel),
                RepeatAction(audioViewModel = audioViewModel),
                PlaybackSpeedAction(audioViewModel = audioViewModel),
                padding,
                onAuthExpired = {
                    // The expired session is signed out and the app restarts on Intro.
                    settingsVm.logoutUser()
                    startMainActivity(audioViewModel, activity!!)
                },
                onOpenDetails = OpenDetailsAction(libraryVm, navController)
            )
        }

    }
}
