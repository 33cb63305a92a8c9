/*
 * Shows the full audio player, with the speed list and time formatting helpers it relies on. The
 * caller owns every MutableState passed in. The screen reads progress, duration, playback,
 * shuffle, repeat, speed and amplitudes from them and writes only showModalBottomSheet itself;
 * every other change goes out through the callbacks, and the caller must update the states for the
 * screen to reflect it. A LazyColumn puts artwork, titles, waveform, seeker, controls and
 * SpeedMenu in its first item, then one row per playOrder entry.
 */
package com.dalnevia.presentation.audio

import android.support.v4.media.session.PlaybackStateCompat
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownloadItem
import com.dalnevia.presentation.R
import com.dalnevia.presentation.media.speedMenuItems
import dev.vivvvek.seeker.Seeker
import dev.vivvvek.seeker.SeekerDefaults
import kotlin.math.abs

/**
 * The speeds the players offer, with their labels; findClosestIndex indexes both.
 */
val playbackSpeeds = listOf(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f, 2.2f, 2.5f, 3f)
/**
 * Must keep the same length and order as playbackSpeeds, eleven entries each, because an index
 * from findClosestIndex is read from both lists.
 */
private val speedLabels = listOf("0.25x", "0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x", "2.2x", "2.5x", "3x")

/**
 * Index of the entry of playbackSpeeds nearest to value, e.g. 1f gives 3.
 */
fun findClosestIndex(value: Float): Int =
    playbackSpeeds.indices.minByOrNull { abs(playbackSpeeds[it] - value) } ?: 0

/**
 * Seconds as "m:ss", or "h:mm:ss" from one hour on. Negative or unknown times show as 0:00.
 */
fun convertSecondsToHMS(seconds: Float): String {
    // NaN and negatives clamp to 0, and toLong drops the fraction, so 3725.9 becomes 3725 seconds.
    val total = if (seconds.isNaN() || seconds < 0f) 0L else seconds.toLong()
    // 3725 splits into 1 hour, 2 minutes and 5 seconds, printed "1:02:05"; below an hour minutes
    // are unpadded, so 605 prints "10:05".
    val hours = total / 3600
    val minutes = (total % 3600) / 60
    val secs = total % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, secs) else "%d:%02d".format(minutes, secs)
}

/**
 * The full player, drawn over the screen while showModalBottomSheet is true; closing it (the
 * arrow or back) sets the flag false. Times are in seconds.
 */
@Composable
fun PlayerScreen(
    showModalBottomSheet: MutableState<Boolean>,
    dea: Dea,
    item: DeaDownloadItem,
    @DrawableRes placeholderImage: Int,
    progress: MutableState<Float>,
    bufferedProgress: MutableState<Float>,
    onProgressChange: (Float) -> Unit,
    amplitudes: MutableState<List<Int>>,
    currentDuration: MutableState<Long>,
    isAudioPlaying: MutableState<Boolean>,
    playbackSpeed: MutableState<Float>,
    shuffleMode: MutableState<Int>,
    repeatMode: MutableState<Int>,
    onPlayPause: () -> Unit,
    onItemClick: (Dea, String) -> Unit,
    onNext: () -> Unit,
    onPrev: () -> Unit,
    onFastForward: (Int) -> Unit,
    onRewind: (Int) -> Unit,
    onShuffle: (Int) -> Unit,
    onRepeat: (Int) -> Unit,
    onSpeed: (Float) -> Unit,
) {
    // Back is intercepted only while the sheet is visible, so system back behaves as usual once it
    // is closed.
    BackHandler(enabled = showModalBottomSheet.value) { showModalBottomSheet.value = false }
    // The slide offsets equal the full height, so the sheet rises from below the screen and drops
    // back down on close.
    AnimatedVisibility(
        visible = showModalBottomSheet.value,
        enter = slideInVertically { it },
        exit = slideOutVertically { it }
    ) {
        val white = colorResource(R.color.white)
        // A duration of 0 is handled below: the waveform shows 0, the seeker range becomes 0..1,
        // and the remaining time clamps to 0:00.
        val duration = currentDuration.value.toFloat()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(colorResource(R.color.mini_player_background_1), colorResource(R.color.mini_player_background_2))
                    )
                )
                // Taps on the sheet stay on the sheet.
                .pointerInput(Unit) { detectTapGestures { } }
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // Closing only flips the shared flag; AnimatedVisibility then runs the exit slide.
                IconButton(onClick = { showModalBottomSheet.value = false }) {
                    Icon(Icons.Filled.KeyboardArrowDown, contentDescription = "Close", tint = white)
                }
            }
            // Everything below the close arrow scrolls, the playlist last.
            LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                // The whole player sits in this first item, so the playlist rows follow it in the
                // same scroll.
                item {
                    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // Only the first image URL is used; a null or empty list leaves the
                        // request with null data, and Coil then shows the error painter, which is
                        // the same placeholder.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(dea.imageUrls?.firstOrNull())
                                .crossfade(true)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier.size(200.dp),
                            placeholder = painterResource(placeholderImage),
                            error = painterResource(placeholderImage),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(Modifier.height(15.dp))
                        // The title is the playOrder entry whose itemHref matches the current
                        // item, falling back to the dea name when there is no download info or no
                        // match.
                        Text(
                            text = dea.downloadInfo?.playOrder?.find { it.itemHref == item.itemHref }?.name ?: dea.name,
                            color = white, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                            maxLines = 1, overflow = TextOverflow.Ellipsis
                        )
                        // Null creators are dropped, so name N with creators [A, B] gives "N · A,
                        // B", and null creators give just "N".
                        Text(
                            text = listOfNotNull(dea.name, dea.creators?.joinToString(", ")).joinToString(" · "),
                            color = colorResource(R.color.white_700), fontSize = 13.sp,
                            maxLines = 1, overflow = TextOverflow.Ellipsis
                        )
                        // The waveform below gets progress over duration, so 45 of 180 s is 0.25,
                        // and a tap at 0.5 passes 90 to onProgressChange.
                        Spacer(Modifier.height(15.dp))
                        // The waveform reports a fraction of the track; the players seek in seconds.
                        AudioWaveform(
                            amplitudes = amplitudes.value,
                            progress = if (duration > 0f) (progress.value / duration).coerceIn(0f, 1f) else 0f,
                            onProgressChange = { fraction -> onProgressChange(fraction * duration) },
                            waveformBrush = SolidColor(colorResource(R.color.white_500)),
                            progressBrush = SolidColor(white),
                            modifier = Modifier.fillMaxWidth().height(48.dp)
                        )
                        // While dragging only the shown value moves; the seek happens on release.
                        val dragValue = remember { mutableStateOf<Float?>(null) }
                        // The range falls back to 0..1 when the duration is 0, so it is never
                        // empty. The shown value is the drag value while dragging and progress
                        // otherwise. A release with no drag value calls nothing.
                        Seeker(
                            value = dragValue.value ?: progress.value,
                            range = 0f..(if (duration > 0f) duration else 1f),
                            bufferedValue = bufferedProgress.value,
                            onValueChange = { dragValue.value = it },
                            onValueChangeFinished = {
                                dragValue.value?.let(onProgressChange)
                                dragValue.value = null
                            },
                            colors = SeekerDefaults.seekerColors(
                                progressColor = white,
                                bufferedColor = colorResource(R.color.white_500),
                                trackColor = colorResource(R.color.white_200),
                                trackStop = colorResource(R.color.white_200),
                                bufferedTickColor = colorResource(R.color.white_500),
                            )
                        )
                        Row(modifier = Modifier.fillMaxWidth()) {
                            // Both labels follow the drag value while dragging; 75 s into a 200 s
                            // track shows "1:15" and "-2:05", and a position past the end shows
                            // "-0:00".
                            Text(convertSecondsToHMS(dragValue.value ?: progress.value), color = white, fontSize = 12.sp)
                            Spacer(Modifier.weight(1f))
                            Text("-" + convertSecondsToHMS(duration - (dragValue.value ?: progress.value)), color = white, fontSize = 12.sp)
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Any shuffle mode other than NONE, GROUP included, counts as on; a
                            // tap only switches between NONE and ALL, and off is drawn at 40%
                            // alpha.
                            val shuffleOn = shuffleMode.value != PlaybackStateCompat.SHUFFLE_MODE_NONE
                            PlayerButton(R.drawable.ic_player_shuffle, "Shuffle", if (shuffleOn) white else white.copy(alpha = 0.4f)) {
                                onShuffle(if (shuffleOn) PlaybackStateCompat.SHUFFLE_MODE_NONE else PlaybackStateCompat.SHUFFLE_MODE_ALL)
                            }
                            PlayerButton(R.drawable.ic_player_previous, "Previous", white, onClick = onPrev)
                            // Rewind and fast forward both pass REWIND_SECONDS, 30; how far
                            // playback moves is up to the callback.
                            PlayerButton(R.drawable.ic_player_backward, "Rewind", white) { onRewind(REWIND_SECONDS) }
                            // The icon and its content description follow isAudioPlaying, while
                            // the same onPlayPause runs in both states.
                            PlayerButton(
                                if (isAudioPlaying.value) R.drawable.ic_player_pause else R.drawable.ic_player_play,
                                if (isAudioPlaying.value) "Pause" else "Play", white,
                                Modifier.background(colorResource(R.color.button_background).copy(alpha = 0.2f), CircleShape),
                                onPlayPause
                            )
                            PlayerButton(R.drawable.ic_player_forward, "Fast forward", white) { onFastForward(REWIND_SECONDS) }
                            PlayerButton(R.drawable.ic_player_next, "Next", white, onClick = onNext)
                            // Off, then all, then one, then off again.
                            PlayerButton(
                                if (repeatMode.value == PlaybackStateCompat.REPEAT_MODE_ONE) R.drawable.ic_player_repeat_1 else R.drawable.ic_player_repeat, "Repeat",
                                if (repeatMode.value == PlaybackStateCompat.REPEAT_MODE_NONE) white.copy(alpha = 0.4f) else white
                            ) {
                                // GROUP steps like ALL, to ONE, while ONE and any other value go
                                // to NONE. The repeat-one icon appears only for ONE, and only NONE
                                // is dimmed.
                                onRepeat(
                                    when (repeatMode.value) {
                                        PlaybackStateCompat.REPEAT_MODE_NONE -> PlaybackStateCompat.REPEAT_MODE_ALL
                                        PlaybackStateCompat.REPEAT_MODE_ALL, PlaybackStateCompat.REPEAT_MODE_GROUP -> PlaybackStateCompat.REPEAT_MODE_ONE
                                        else -> PlaybackStateCompat.REPEAT_MODE_NONE
                                    }
                                )
                            }
                        }
                        // SpeedMenu gets the speed state itself so it can key its remembered index
                        // on that state's changes.
                        SpeedMenu(playbackSpeed, onSpeed)
                    }
                }
                // One row per playOrder entry, and none without download info; the row with the
                // current itemHref is white and bold, and a tap hands the dea and that entry's
                // href to onItemClick.
                items(dea.downloadInfo?.playOrder.orEmpty()) { entry ->
                    Text(
                        text = entry.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onItemClick(dea, entry.itemHref) }
                            .padding(vertical = 10.dp),
                        color = if (entry.itemHref == item.itemHref) white else colorResource(R.color.white_700),
                        fontWeight = if (entry.itemHref == item.itemHref) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    }
}

/**
 * The step in seconds for both rewind and fast forward.
 */
const val REWIND_SECONDS = 30

/**
 * onClick comes last so call sites can pass it as a trailing lambda; description becomes the
 * icon's content description.
 */
@Composable
private fun PlayerButton(@DrawableRes icon: Int, description: String, tint: Color, modifier: Modifier = Modifier, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(painter = painterResource(icon), contentDescription = description, tint = tint)
    }
}

/**
 * Shows the current speed label with a dropdown whose entries come from speedMenuItems, which
 * receives both parallel lists, the local selection and visibility states, and onSpeed.
 */
@Composable
private fun SpeedMenu(playbackSpeed: MutableState<Float>, onSpeed: (Float) -> Unit) {
    val dropDownVisible = remember { mutableStateOf(false) }
    // Keyed on the caller's speed, so the index is recomputed when that speed changes: 1.3f is
    // 0.05 from 1.25 and 0.2 from 1.5, giving index 4 and the label "1.25x".
    val selectedIndex = remember(playbackSpeed.value) { mutableIntStateOf(findClosestIndex(playbackSpeed.value)) }
    Box {
        // Tapping the label toggles the menu, while onDismissRequest below only closes it.
        Row(
            modifier = Modifier
                .clickable { dropDownVisible.value = !dropDownVisible.value }
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("${speedLabels[selectedIndex.intValue]} ", color = colorResource(R.color.white), fontSize = 12.sp)
            Icon(
                painter = painterResource(R.drawable.ic_player_gauge), contentDescription = "Speed",
                modifier = Modifier.size(24.dp), tint = colorResource(R.color.white)
            )
        }
        DropdownMenu(
            expanded = dropDownVisible.value,
            onDismissRequest = { dropDownVisible.value = false },
            modifier = Modifier.background(colorResource(R.color.button_background))
        ) {
            speedMenuItems(speedLabels, selectedIndex, dropDownVisible, onSpeed, playbackSpeeds)
        }
    }
}
