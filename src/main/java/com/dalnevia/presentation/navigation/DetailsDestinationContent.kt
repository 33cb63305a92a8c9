/*
 * Builds the body of the details route. It decodes the item from the back stack entry and renders
 * DetailsScreen with state from the details, audio and library view models. Each user action is
 * passed to the screen as a small action or callback object that wraps a view model, so the screen
 * itself holds no playback logic. The progress and duration shown by the player come from one of
 * two places: the library's last-opened item or the live audio player. Which one is used depends
 * on what is open and what is playing.
 */
package com.dalnevia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dalnevia.R
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.model.Media
import com.dalnevia.domain.util.MediaInterfaceAdapter
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.details.DetailsScreen
import com.dalnevia.presentation.details.DetailsViewModel
import com.dalnevia.presentation.library.LibraryViewModel
import com.google.gson.GsonBuilder
import java.net.URLDecoder

internal class DetailsDestinationContent(
    private val detailsVm: DetailsViewModel,
    private val audioViewModel: AudioViewModel,
    private val libraryVm: LibraryViewModel,
    private val padding: PaddingValues,
    private val navController: NavHostController
) {
    // The item arrives as URL-encoded JSON in the "dea" route argument.
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val deaJson = URLDecoder.decode(backStackEntry.arguments?.getString("dea"), "utf-8")
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(Media::class.java, MediaInterfaceAdapter())
        val gson = gsonBuilder.create()
        val dea = gson.fromJson(deaJson, Dea::class.java)
        val context = LocalContext.current
        DetailsScreen(
            dea = dea,
            detailsVm.uiState,
            audioViewModel.currentPlayingDeaItemAmplitudes,
            NavigateUpAction(navController),
            LoadLastOpenedDea(libraryVm),
            OpenTelnetroReader(libraryVm, dea, audioViewModel, context, detailsVm),
            placeholderImage = R.drawable.no_cover,
            onProgressChange = SeekToAction(audioViewModel),
            isAudioPlaying = audioViewModel.isAudioPlaying,
            playbackSpeed = audioViewModel.playbackSpeed,
            shuffleMode = audioViewModel.shuffle,
            repeatMode = audioViewModel.repeatMode,
            currentPlayingDea = libraryVm.lastOpened.value,
            currentPlayingDeaItem = audioViewModel.currentPlayingDeaItem.value,
            currentPlayingProgress = when {
                // Branch order matters. With nothing last opened, live audio progress is used. A
                // BOOK uses the library's saved progress. Otherwise the saved progress is used
                // only while no audio item is playing. For example, if the last opened item is not
                // a book and currentPlayingDeaItem is set, the else branch picks
                // currentAudioProgress.
                libraryVm.lastOpened.value == null -> {
                    audioViewModel.currentAudioProgress
                }

                libraryVm.lastOpened.value?.deaType == DeaType.BOOK -> {
                    libraryVm.lastOpenedProgress
                }

                audioViewModel.currentPlayingDeaItem.value == null -> {
                    libraryVm.lastOpenedProgress
                }

                else -> {
                    audioViewModel.currentAudioProgress
                }
            },
            currentPlayingBufferedProgress = audioViewModel.currentAudioProgress,
            currentPlayingDuration = when {
                // These are the same four cases in the same order as the progress choice, so
                // duration and progress always come from the same source.
                libraryVm.lastOpened.value == null -> {
                    audioViewModel.currentDuration
                }

                libraryVm.lastOpened.value?.deaType == DeaType.BOOK -> {
                    libraryVm.lastOpenedDuration
                }

                audioViewModel.currentPlayingDeaItem.value == null -> {
                    libraryVm.lastOpenedDuration
                }

                else -> {
                    audioViewModel.currentDuration
                }
            },
            miniPlayerClicked = OpenDeaCallback(
                audioViewModel,
                libraryVm,
                context,
                detailsVm,
                dea
            ),
            onItemClick = PlayAudioCallback(libraryVm, audioViewModel),
            onPlayPause = TogglePlayPauseAction(audioViewModel),
            onNext = DetailsSkipToNextAction(audioViewModel),
            onPrev = DetailsSkipToPreviousAction(audioViewModel),
            onFastForward = DetailsFastForwardAction(audioViewModel),
            onRewind = DetailsRewindAction(audioViewModel),
            onShuffle = DetailsShuffleAction(audioViewModel),
            onRepeat = DetailsRepeatAction(audioViewModel),
            onSpeed = DetailsPlaybackSpeedAction(audioViewModel),
            padding = padding
        )
    }
}
