package com.dalnevia.presentation.media

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import coil.Coil
import coil.ImageLoader
import coil.annotation.ExperimentalCoilApi
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import com.dalnevia.presentation.R
import com.dalnevia.presentation.audio.REWIND_SECONDS
import com.dalnevia.presentation.audio.convertSecondsToHMS
import com.dalnevia.presentation.audio.findClosestIndex
import dev.vivvvek.seeker.SeekerDefaults
import dev.vivvvek.seeker.Seeker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
    This Compose file provides a foundation to build a video player using Jetpack Compose and ExoPlayer.
    It includes:
    - A reusable ExoplayerView function that handles the setup and management of the ExoPlayer lifecycle. This function takes the media URL, title, subtitle, and current playback position as arguments, making it easy to reuse.
    
    - VideoLayout and Custom Controls: composable functions for a custom video player UI (title bar, seeker, playback and speed controls).
    
    - Utility Functions: Includes helper functions like pxToDp for UI positioning and loadVideoUrl for thumbnail loading with Coil.
    
    - Orientation Handling: The code includes logic to manage screen orientation changes (switching between portrait and landscape) using Activity and setScreenOrientation.
    
    - Preview Feature: A dedicated Composable (VideoThumbnail) displays a small preview of the video frame when the user drags the seeker.
    
    - Player instances:
    This code declares two instances of ExoPlayer: one for the main video playback and one for the preview interaction.
        player: This is the main ExoPlayer instance. 
        It is responsible for playing the video that the user is actively watching. 
        It is bound to the PlayerView that you see on the screen.
        
        previewPlayer: This is a separate ExoPlayer instance.
        It is used to display the small video frame preview that pops up when the user drags the seeker,
        without interrupting the main video's playback.
 */

var currentDuration = 0L
/**
 * These are file-level, so every ExoPlayerView shares them and they keep their last values after
 * the player leaves the composition.
 */
val currentPosition  = mutableLongStateOf(0L)
val currentBufferedPosition  = mutableLongStateOf(0L)

private val dataSourceFactory = DefaultHttpDataSource.Factory()
private val mediaUrl = "http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerJoyrides.mp4"
private val mediaUrlHls = "http://sample.vodobox.net/skate_phantom_flex_4k/skate_phantom_flex_4k.m3u8"

@OptIn(UnstableApi::class)
@Composable
fun ExoPlayerView(
    url: String?,
    assetToken: String?,
    title: String?,
    subtitle: String?,
    currentPos: Long,
) {
    val context = LocalContext.current
    val mediaSource: MediaSource = getHlsMediaSource(
        url = url,
        assetToken = assetToken
    )
    // Each player gets its own source instance rather than sharing one.
    val previewMediaSource: MediaSource = getHlsMediaSource(
        url = url,
        assetToken = assetToken
    )

    val player = remember {
            ExoPlayer.Builder(context).build().apply {
                setMediaSource(mediaSource)
                // The seek is queued before prepare() so the first load starts at currentPos
                // instead of at 0. Because this is inside remember, currentPos is only read on the
                // first composition.
                seekTo(currentPos)
                prepare()
            }
        }
    // The preview player is prepared but never told to play. Seeks from the seeker only change the
    // frame it shows.
    val previewPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            setMediaSource(previewMediaSource)
            prepare()
        }
    }
    val isPlaying = remember { mutableStateOf(false) }
    val isLoadingState = remember { mutableStateOf(true) }
    val isVisibleState = remember { mutableStateOf(true) }
    val isPreviewState = remember { mutableStateOf(false) }

    // hideControlsAfterDelay is launched only when playback starts, not when it stops.
    remember(player) { player.addListener(object : Player.Listener {
        override fun onIsPlayingChanged(isVideoPlaying: Boolean) {
            isPlaying.value = isVideoPlaying
            if(isPlaying.value) {
                CoroutineScope(Dispatchers.Default).launch {
                    hideControlsAfterDelay(isVisibleState)
                }
            }
        }

        override fun onPlaybackStateChanged(state: Int) {
            // Net effect: loading is true exactly while the state is BUFFERING. READY, IDLE and
            // ENDED all clear it, so the READY branch changes nothing compared with a plain
            // BUFFERING check.
            isLoadingState.value = if(state == Player.STATE_READY && isLoadingState.value) false else state == Player.STATE_BUFFERING
        }
    }) }

    // Release both players when the composable leaves the composition
    DisposableEffect(Unit) {
        onDispose {
            previewPlayer.release()
            player.release()
        }
    }
    val backHandler = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Poll the player position every second while playing
    if (isPlaying.value) {
        // This effect lives only while isPlaying is true. A pause removes it from the composition
        // and cancels the loop, and playing again starts a fresh loop.
        LaunchedEffect(key1 = Unit) {
            while(true) {
                // The one-second delay below sets the refresh rate of the time labels and the
                // seeker while playing.
                currentPosition.longValue = player.currentPosition
                currentBufferedPosition.longValue = player.bufferedPosition
                // Duration stays negative until the player knows it, so only positive values are
                // stored. currentDuration is a plain var, not state, so changing it does not by
                // itself cause recomposition. The UI picks it up on the next recomposition, for
                // example the one triggered by the position update above.
                if(player.duration > 0 && currentDuration != player.duration) {
                    currentDuration = player.duration
                }
                delay(1000)
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The inflated layout's root must be a PlayerView, or the cast below throws. Built-in
        // controls are turned off because VideoLayout draws its own over this view.
        AndroidView(
            factory = { ctx ->
                val rootView = LayoutInflater.from(ctx).inflate(R.layout.fixed_exo_player, null, false)
                val playerView = rootView as PlayerView
                // Configure the PlayerView
                playerView.useController = false

                // Set resize mode to fill the entire view.
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

                // Set the player instance to the PlayerView.
                playerView.player = player

                // Return the fully configured PlayerView.
                playerView
            },
            modifier = Modifier.fillMaxSize()
        )
    }


    // The screen returns to portrait with the bars visible before the back press, so the previous
    // screen is not left in landscape.
    val changeOrientation = {
        context.showSystemUi()
        context.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }
    // Call the reusable VideoLayout composable
    VideoLayout(
        title = title!!,
        subtitle = subtitle!!,
        isPlaying = isPlaying.value,
        isLoading = isLoadingState.value,
        isVisible = isVisibleState.value,
        isPreview = isPreviewState.value,
        playbackSpeed = player.playbackParameters.speed,
        onVisible = {
            isVisibleState.value = !isVisibleState.value
        },
        currentPosition= currentPosition,
        currentBufferedPosition = currentBufferedPosition,
        previewPlayer = previewPlayer,
        duration = currentDuration,
        onPositionChanged = { position ->
            player.seekTo(position)
            currentPosition.longValue = player.currentPosition
        },
        onPlay = { player.play() },
        onPause = { player.pause() },
        onRewind = {
            player.seekTo(player.currentPosition-(it * 1000))
            currentPosition.longValue = player.currentPosition
        },
        onFastForward = {
            player.seekTo(player.currentPosition+(it * 1000))
            currentPosition.longValue = player.currentPosition
        },
        onPrev = {
            player.seekToPrevious()
        },
        onNext = {
            player.seekToNext()
        },
        onSpeed = {
            player.playbackParameters = PlaybackParameters(it)
        },
        onClose = {
            changeOrientation.invoke()
            backHandler?.onBackPressed()
        }
    )
}

/**
 * Composable function that locks the screen orientation while it is in the composition.
 */
@Composable
fun LockScreenOrientation(orientation: Int) {
    val context = LocalContext.current
    // Keyed on Unit, so a different orientation passed on a later recomposition is not applied
    // until this composable leaves and re-enters the composition.
    DisposableEffect(key1 = Unit) {
        val activity = context.findActivity() ?: return@DisposableEffect onDispose {}
        // The orientation in effect before this call is captured, so onDispose can put it back
        // rather than forcing a fixed value.
        val originalOrientation = activity.requestedOrientation
        activity.requestedOrientation = orientation
        onDispose {
            // Restore the original orientation when the composable is removed
            activity.requestedOrientation = originalOrientation
        }
    }
}

fun Context.setScreenOrientation(orientation: Int) {
    val activity = findActivity() ?: return
    activity.requestedOrientation = orientation
    // Only the exact SCREEN_ORIENTATION_LANDSCAPE constant hides the bars. Sensor or reverse
    // landscape values show them.
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        hideSystemUi()
    } else {
        showSystemUi()
    }
}

/**
 * The search walks the baseContext chain until it reaches an Activity. It returns null for an
 * Application context or any chain that ends without one, and every caller here then does nothing.
 */
fun Context.findActivity(): Activity? = when (this) {
    // If the context is an Activity, return it directly
    is Activity -> this

    // If it's a ContextWrapper (which includes ContextThemeWrapper), unwrap it.
    // The base context inside the wrapper might eventually be an Activity.
    is ContextWrapper -> baseContext.findActivity()

    // Otherwise, we haven't found the Activity
    else -> null
}

fun Context.hideSystemUi() {
    val activity = findActivity() ?: return

    // Use the Window object directly
    val window = activity.window ?: return

    // Allow content to draw behind system bars
    WindowCompat.setDecorFitsSystemWindows(window, false)

    // Get the system bars controller
    val windowInsetsController =
        WindowInsetsControllerCompat(window, window.decorView)

    // Hide both status and navigation bars
    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

    // Show bars temporarily when user swipes edge
    windowInsetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}
fun Context.showSystemUi() {
    val activity = findActivity() ?: return
    val window = activity.window ?: return

    // Let system handle insets again
    WindowCompat.setDecorFitsSystemWindows(window, true)

    // Show both status and navigation bars
    WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
}

/**
 * Reusable composable function for the video player UI.
 * It includes playback controls, a seeker bar, and a top app bar with a close button.
 */
@Composable
fun VideoLayout(
    title: String,
    subtitle: String,
    isPlaying: Boolean,
    isLoading: Boolean,
    isVisible: Boolean,
    isPreview: Boolean,
    playbackSpeed: Float,
    onVisible: () -> Unit,
    currentPosition: MutableState<Long>,
    currentBufferedPosition: MutableState<Long>,
    previewPlayer: ExoPlayer,
    duration: Long,
    onPositionChanged: (Long) -> Unit,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onRewind: (Int) -> Unit,
    onFastForward: (Int) -> Unit,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onSpeed: (Float) -> Unit,
    onClose: () -> Unit

) {
    // State to manage the visibility of the preview thumbnail
    val previewState = remember { mutableStateOf(isPreview) }
    /**
     * Transparent tap overlay to toggle visibility
     * Tapping anywhere shows/hides the player UI.
     * Works Like Youtube and netflix etc
     */
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null, // prevents ripple effect
                onClick = { onVisible() }
            )
    )
    if (isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(), // Take full size to allow centering
            contentAlignment = Alignment.Center // <-- This centers the loading box within this Box
        ) {
            val context = LocalContext.current
            // Image loader able to decode animated GIFs
            val gifLoader = ImageLoader.Builder(context)
                .components {
                    // Animated GIF decoding goes through ImageDecoder on API 28 and above and
                    // through GifDecoder below that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()
            val drawable = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.book_loading_white,
                null
            )
            val imagePainter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(drawable)
                    .build(),
                imageLoader = gifLoader
            )
            // Loading indicator
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .size(120.dp)
                    .padding(20.dp)
            ){
                Image(
                    painter = imagePainter,
                    contentDescription = "",       // Describe the image for accessibility
                    modifier = Modifier.fillMaxSize(), // Modifiers to control size and position
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit, // How the image should be scaled
                )
            }
        }
    }

    val dropDownVisible = remember{
        mutableStateOf(false)
    }

    // labels, speedLabel and speeds are indexed together by selectedIndex, so all three lists must
    // keep the same length and order (11 entries).
    val labels = listOf("0.25x", "0.5x", "0.75x", "Normal", "1.25x", "1.5x", "1.75x", "2x", "2.2x", "2.5x", "3x")
    val speedLabel = listOf("0.25x", "0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x", "2.2x", "2.5x", "3x")
    val speeds = listOf(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f, 2.2f, 2.5f, 3f)
    // Start from the option closest to the current playback speed
    val selectedIndex= remember { mutableIntStateOf(findClosestIndex(playbackSpeed)) }
    // This runs on every recomposition of VideoLayout, so the player's speed is set again from
    // selectedIndex each time.
    onSpeed(speeds[selectedIndex.intValue])

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(tween(200)),
        exit = fadeOut(tween(200))
    ) {
        // Top Bar (Back button + Title)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp, vertical = 20.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ){
                Column (
                    horizontalAlignment = Alignment.Start
                ){
                    LazyRow(
                        modifier = Modifier.wrapContentWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        TitleRowItems(title)(this)
                    }
                    Spacer(
                        modifier = Modifier.height(15.dp)
                    )
                    LazyRow(
                        modifier = Modifier.wrapContentWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SubtitleRowItems(subtitle)(this)
                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                IconButton(
                    onClick = { onClose.invoke() },
                    modifier = Modifier
                        .background(
                            color = Color.Transparent, shape = CircleShape
                        )
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "",
                        modifier = Modifier
                            .background(
                                color = Color.Transparent, shape = CircleShape
                            ),
                        tint = colorResource(id = R.color.white)
                    )
                }
            }
        }

        // Center playback controls
        Box(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 20.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column {
                if(previewState.value) {
                    VideoThumbnail(
                        progressMillis = currentPosition.value,
                        duration = duration,
                        exoPlayer = previewPlayer
                    )
                }
                TimeCounter(
                    progressMillis = currentPosition.value,
                    totalMillis = if(duration > 0) {duration} else {0}
                )
                // While dragging, only the shared position state and the preview player move. The
                // main player seeks once, in onValueChangeFinished, so a drag does not cause a
                // seek for every step. The range falls back to 0..100 while the duration is not
                // known.
                Seeker(
                    value = currentPosition.value.toFloat(),
                    range = 0f..(if(duration > 0) {duration.toFloat()} else {100f}),
                    bufferedValue = currentBufferedPosition.value.toFloat(),
                    onValueChange = { value ->
                        previewState.value = true
                        currentPosition.value = value.toLong()
                        previewPlayer.seekTo(value.toLong())
                    },
                    onValueChangeFinished = {
                        onPositionChanged(currentPosition.value)
                        previewState.value = false
                    },
                    colors = SeekerDefaults.seekerColors(
                        progressColor = colorResource(id = R.color.white),
                        bufferedColor = colorResource(id = R.color.white_200),
                        trackColor = colorResource(id = R.color.white),
                        trackStop = colorResource(id = R.color.library_text_color),
                        bufferedTickColor = colorResource(id = R.color.white_500),
                    )
                )

                // Player controls (rewind/play/forward)
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    IconButton(
                        onClick = {onPrev.invoke()},
                        modifier = Modifier
                            .background(
                                color = Color.Transparent, shape = CircleShape
                            )
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_player_previous),
                            contentDescription = "",
                            tint = colorResource(id = R.color.white)
                        )
                    }
                    IconButton(
                        onClick = { onRewind(REWIND_SECONDS) },
                        modifier = Modifier
                            .background(
                                color = Color.Transparent, shape = CircleShape
                            )
                    ) {
                        rewindIcon(REWIND_SECONDS)
                    }
                    IconButton(
                        onClick = { if (isPlaying) onPause() else onPlay() },
                        modifier = Modifier
                            .background(
                                color = colorResource(id = R.color.button_background).copy(
                                    alpha = 0.2f
                                ),
                                shape = CircleShape
                            )
                    ) {
                        playPauseIcon(isPlaying)
                    }
                    IconButton(
                        onClick = { onFastForward(REWIND_SECONDS) },
                        modifier = Modifier
                            .background(
                                color = Color.Transparent, shape = CircleShape
                            )
                    ) {
                        fastForwardIcon(REWIND_SECONDS)
                    }
                    IconButton(
                        onClick = {onNext.invoke()},
                        modifier = Modifier
                            .background(
                                color = Color.Transparent, shape = CircleShape
                            )
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_player_next),
                            contentDescription = "",
                            tint = colorResource(id = R.color.white)
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))

                }
            }
        }
        Box(
            modifier = Modifier
                .fillMaxSize().padding(horizontal = 20.dp, vertical = 20.dp),
            contentAlignment = Alignment.BottomEnd
        ) {
            Box(
                contentAlignment = Alignment.BottomEnd,
            ) {
                DropdownMenu(
                    expanded = dropDownVisible.value,
                    onDismissRequest = { dropDownVisible.value = false },
                    modifier = Modifier
                        .wrapContentWidth()
                        .background(
                            color = colorResource(id = R.color.button_background)
                        )
                ) {
                    speedMenuItems(labels, selectedIndex, dropDownVisible, onSpeed, speeds)
                }
                Row(
                    modifier = Modifier.clickable(
                        onClick = { dropDownVisible.value = !dropDownVisible.value }
                    ).padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    Text(
                        text = "${speedLabel[selectedIndex.intValue]} Speed",
                        color = colorResource(id = R.color.white),
                        fontSize = 11.sp,
                        textAlign = TextAlign.End
                    )
                    Spacer(
                        modifier = Modifier.width(10.dp)
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_player_gauge),
                        contentDescription = null,
                        modifier = Modifier.width(30.dp).height(30.dp).background(
                            color = Color.Transparent,
                            shape = CircleShape
                        ),
                        tint = colorResource(id = R.color.white)
                    )
                }

            }

        }

    }
}

/**
 * A composable function that creates a custom slider label.
 *
 * @param label The text to be displayed on the label.
 * @param minWidth The minimum width of the label box in Dp.
 * @param modifier The modifier to be applied to the composable.
 */
@Composable
fun SliderLabel(
    label: String,
    minWidth: Dp,
    modifier: Modifier = Modifier
) {
    Text(
        text = label,
        modifier = modifier
            .background(Color.Black, shape = RoundedCornerShape(4.dp))
            .padding(4.dp) // Padding inside the box, around the text.
            .defaultMinSize(minWidth = minWidth), // Ensures box has min width.
        color = Color.White, // Label text color.
        textAlign = TextAlign.Center
    )
}

// This function calculates the fraction of the range covered by the current value.
private fun calcFraction(a: Float, b: Float, pos: Float) =
    ((if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(0f, 1f))

/**
 * Calculates the horizontal offset for the slider label.
 *
 * @param value The current value of the slider.
 * @param valueRange The minimum and maximum values of the slider.
 * @param boxWidth The total width of the container box.
 * @param labelWidth The width of the label itself.
 * @return The calculated horizontal offset in Dp.
 */
private fun getSliderOffset(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    boxWidth: Dp,
    labelWidth: Dp
) : Dp{
    val coercedValue = value.coerceIn(valueRange.start, valueRange.endInclusive)
    // Example: a range of 0..1000 with value 250 gives a fraction of 0.25. The value is coerced
    // first, so positions beyond the range pin the label to an edge.
    val fraction = calcFraction(valueRange.start, valueRange.endInclusive, coercedValue)
    // Example: boxWidth 360dp, labelWidth 168dp and fraction 0.25 give (360 - 168) * 0.25 = 48dp.
    // Subtracting the label width keeps the label inside the box at fraction 1.
    return (boxWidth - labelWidth) * fraction
}

/**
 * This composable displays a single frame from a video.
 * @param videoUrl The URL of the video or the local path.
 */
@Composable
fun PreviewThumbnail(
    thumbnail: String?,
    thumbnailBitmap: Bitmap?,
    thumbnailFrame: Long,
    videoUrl: String,
    isLoadingVideo: Boolean,
    onBitmapLoaded: (Bitmap?) -> Unit
) {
    // Use a LaunchedEffect to handle the asynchronous network request
    if (thumbnail == null && thumbnailBitmap == null) {
        // Launch the effect when the composable is first displayed or the URL changes
        LaunchedEffect(videoUrl) {
            withContext(Dispatchers.IO) {
                    loadPreviewThumbnail(videoUrl, onBitmapLoaded)
            }
        }

        // Display a loading indicator while the thumbnail is being fetched
        Box(
            modifier = Modifier
                .width(160.dp)
                .height(90.dp)
                .background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = Color.White)
        }
    } else {
        // Show the thumbnail and a loading indicator
        // if we need to load the next one.
        Box(
            modifier = Modifier
                .width(160.dp)
                .height(90.dp),
            contentAlignment = Alignment.Center
        ) {
            // A loaded bitmap takes precedence over the thumbnail URL.
            if (thumbnailBitmap != null) {
                val thumbPainter = rememberAsyncImagePainter(
                    model = thumbnailBitmap
                )
                Image(
                    painter = thumbPainter, // Provide the Painter used to draw the image
                    contentDescription = null,       // Describe the image for accessibility
                    modifier = Modifier.fillMaxSize(), // Modifiers to control size and position
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop, // How the image should be scaled
                )
            } else {
                AsyncImage(
                    model = thumbnail,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(), // Take full size to allow centering
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                )
            }

            // The spinner is drawn on top of whichever image is shown, not instead of it.
            if(isLoadingVideo) {
                CircularProgressIndicator(
                    strokeWidth = 4.dp
                )
            }
        }
    }
}


@Composable
fun Visibility(
    visible: Boolean,
    content: @Composable () -> Unit,
) {
    val contentSize = remember {
        mutableStateOf(IntSize.Zero)
    }
    Box (
        modifier = Modifier.onSizeChanged {
            contentSize.value = it
        }
    ){
        // Content is composed while no size is recorded yet, so it can be measured once. After
        // that, a hidden state keeps the last measured size as empty space so the layout does not
        // shift.
        if(visible || contentSize.value == IntSize.Zero) {
            content()
        } else {
            // Keep the space of the hidden content
            Spacer(modifier = Modifier.size(
                contentSize.value.width.pxToDp(),
                contentSize.value.height.pxToDp()
            )
            )
        }
    }
}
fun Int.pxToDp(): Dp {
    // Resources.getSystem() gives the system display metrics rather than those of a particular
    // context. Example: 300px at density 2.0 gives 150dp.
    val density = Resources.getSystem().displayMetrics.density
    return (this / density).dp
}

@Composable
fun VideoThumbnail(progressMillis: Long, duration: Long, exoPlayer: ExoPlayer) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
    ) {
        val subBoxWidth = 160.dp
        // The extra 8dp is included in the width passed to getSliderOffset, so at the right edge
        // the thumbnail stops 8dp short of the box edge.
        val itemWidth = subBoxWidth + 8.dp
        val progress = progressMillis.toFloat()
        val range = 0f..(if (duration > 0) duration.toFloat() else 100f)
        val thumbOffset = getSliderOffset(
            value = progress,
            valueRange = range,
            boxWidth = maxWidth,
            labelWidth = itemWidth
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = thumbOffset)
        ) {
            // The factory runs once, so this PlayerView stays bound to the preview player for as
            // long as it is in the composition.
            AndroidView(
                factory = { ctx ->
                    PlayerView(ctx).apply {
                        useController = false
                        player = exoPlayer
                    }
                },
                modifier = Modifier.width(subBoxWidth)
            )
        }
    }
}

/**
 * Loads a frame from a video URL into this ImageView with Coil.
 *
 * @param url The URL of the video.
 */
@OptIn(ExperimentalCoilApi::class)
fun ImageView.loadVideoUrl(url: String): ImageView {
    Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).apply {
        data(url)
        target(this@loadVideoUrl)
        // Requests the frame at the one-second mark of the video.
        videoFrameMillis(1000)
        crossfade(true)
        // The decoder factory set here is used for this request in place of the loader's usual
        // decoder choice.
        decoderFactory { _, options, _ ->
            FFmpegVideoFrameDecoder(url, options)
        }
    }.build())
    // Set right away, before the enqueued request delivers an image. The ImageView is returned so
    // calls can be chained.
    scaleType = ImageView.ScaleType.CENTER_CROP
    return this
}

@Composable
fun TimeCounter(progressMillis: Long, totalMillis: Long) {
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = convertSecondsToHMS(progressMillis/1000f) ,
            color = colorResource(id = R.color.white),
            fontSize = 13.sp
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "-${convertSecondsToHMS((totalMillis - progressMillis.toFloat())/1000f)}",
            color = colorResource(id = R.color.white),
            fontSize = 13.sp
        )
    }
}

// Create an HLS MediaSource.
@OptIn(UnstableApi::class)
private fun getHlsMediaSource(
    url: String?,
    assetToken: String?
): MediaSource {
    // A null token is sent as an empty header value, and a null url becomes an empty URI. Because
    // the factory is shared, the last token set here also applies to every data source it creates
    // afterwards, including those for the progressive source.
    val extraHeaders = mapOf("X-Asset-Token" to assetToken.orEmpty())
    dataSourceFactory.setDefaultRequestProperties(extraHeaders)
    return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url.orEmpty()))
}

// Create a Progressive MediaSource for a simple MP4 file.
@OptIn(UnstableApi::class)
private fun getProgressiveMediaSource(): MediaSource {
    return ProgressiveMediaSource.Factory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(Uri.parse(mediaUrl)))
}
