/*
 * Renders the details view of a Dea item: a blurred, tinted cover as background, the item's detail
 * content, a back button, and, while something is playing, a mini player and a full player.
 * DetailsScreen shows a loading animation for the Loading state and otherwise passes everything to
 * DetailsPage, which draws DetailsView and a full-screen cover dialog. A saveable dialogOpen flag
 * is created in DetailsScreen, handed down to the item content, and read by DetailsPage to show
 * the dialog. Playback state arrives as caller-owned MutableState holders and callbacks that
 * DetailsView forwards to BottomBarPlayer and PlayerScreen. ContentCard, ContentList,
 * ExpandableText, LoadingBox and Title are smaller building blocks for listing chapters or tracks,
 * expanding text and overlaying progress.
 */
package com.dalnevia.presentation.details

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.dalnevia.domain.model.Book
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownloadItem
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.model.Media
import com.dalnevia.presentation.R
import com.dalnevia.presentation.audio.BottomBarPlayer
import com.dalnevia.presentation.audio.PlayerScreen
import com.dalnevia.presentation.library.rememberLifecycleEvent

/**
 * Entry point for the screen. It ties the reload of the last-opened item to the lifecycle and
 * picks what to draw from uiState. Only Loading gets its own layout; Init and every other state
 * build the same DetailsPage with identical arguments.
 */
@Composable
fun DetailsScreen(
    dea: Dea?,
    uiState: DetailsUiState,
    amplitudes : MutableState<List<Int>>,
    backAction: () -> Unit,
    refreshLastOpenedAction: () -> Unit,
    readAction: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes placeholderImage: Int,
    onProgressChange: (Float) -> Unit,
    isAudioPlaying: MutableState<Boolean>,
    playbackSpeed: MutableState<Float>,
    shuffleMode: MutableState<Int>,
    repeatMode: MutableState<Int>,
    currentPlayingDea: Dea?,
    currentPlayingDeaItem: DeaDownloadItem?,
    currentPlayingProgress: MutableState<Float>,
    currentPlayingBufferedProgress: MutableState<Float>,
    currentPlayingDuration: MutableState<Long>,
    miniPlayerClicked: (dea: Dea, deaItem: String?) -> Unit,
    onItemClick: (dea: Dea, deaItem: String?) -> Unit,
    onPlayPause: () -> Unit,
    onNext: () -> Unit,
    onPrev: () -> Unit,
    onFastForward: (increment: Int) -> Unit,
    onRewind: (increment: Int) -> Unit,
    onShuffle: (shuffleMode: Int) -> Unit,
    onRepeat: (repeatMode: Int) -> Unit,
    onSpeed: (playbackSpeed: Float) -> Unit,
    padding: PaddingValues
) {
    // The latest lifecycle event from the library helper; it is used as a key of the effect below,
    // so each new event restarts that effect.
    val lifecycleEvent = rememberLifecycleEvent()
    // This is saveable, so an open cover dialog stays open when the activity is recreated, for
    // example on rotation. The flag is owned here and passed down so that content deep in the tree
    // can open the dialog and DetailsPage can close it.
    val dialogOpen = rememberSaveable {
        mutableStateOf(false)
    }
    // The effect restarts when either key changes. If the caller passes a new lambda while the
    // last event is still ON_RESUME, the last-opened item is loaded again.
    LaunchedEffect(lifecycleEvent, refreshLastOpenedAction) {
        // Refresh the last-opened item whenever the screen comes back to the foreground
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            refreshLastOpenedAction()
        }
    }
    // Loading replaces the whole page, so the background, back button, players and dialog are not
    // drawn while it lasts. The dialogOpen state survives because it is remembered outside this
    // when.
    when (uiState) {
        is DetailsUiState.Init -> {
            DetailsPage(
                dea, uiState, amplitudes, backAction, readAction, dialogOpen,
                placeholderImage, modifier, onProgressChange, isAudioPlaying,
                playbackSpeed, shuffleMode, repeatMode, currentPlayingDea, currentPlayingDeaItem,
                currentPlayingProgress, currentPlayingBufferedProgress, currentPlayingDuration, miniPlayerClicked,
                onPlayPause, onItemClick, onNext, onPrev, onFastForward, onRewind, onShuffle, onRepeat, onSpeed, padding
            )
        }
        is DetailsUiState.Loading -> {
            LoadingScreen(modifier = modifier)
        }
        else -> {
            DetailsPage(
                dea, uiState, amplitudes, backAction, readAction, dialogOpen,
                placeholderImage, modifier, onProgressChange, isAudioPlaying,
                playbackSpeed, shuffleMode, repeatMode, currentPlayingDea, currentPlayingDeaItem,
                currentPlayingProgress, currentPlayingBufferedProgress, currentPlayingDuration, miniPlayerClicked,
                onPlayPause, onItemClick, onNext, onPrev, onFastForward, onRewind, onShuffle, onRepeat, onSpeed, padding
            )
        }
    }

}

/**
 * Draws the details view and, on top of it, a full-screen dialog with the cover image while
 * dialogOpen is true. The dialog reads and writes only the shared flag, so whatever sets it to
 * true in DetailsView opens it.
 */
@Composable
fun DetailsPage(
    dea: Dea?,
    uiState: DetailsUiState,
    amplitudes : MutableState<List<Int>>,
    backAction: () -> Unit,
    readAction: () -> Unit,
    dialogOpen : MutableState<Boolean>,
    @DrawableRes placeholderImage: Int,
    modifier: Modifier,
    onProgressChange: (Float) -> Unit,
    isAudioPlaying: MutableState<Boolean>,
    playbackSpeed: MutableState<Float>,
    shuffleMode: MutableState<Int>,
    repeatMode: MutableState<Int>,
    currentPlayingDea: Dea?,
    currentPlayingDeaItem: DeaDownloadItem?,
    currentPlayingProgress: MutableState<Float>,
    currentPlayingBufferedProgress: MutableState<Float>,
    currentPlayingDuration: MutableState<Long>,
    miniPlayerClicked: (dea: Dea, deaItem: String?) -> Unit,
    onPlayPause: () -> Unit,
    onItemClick: (dea: Dea, deaItem: String?) -> Unit,
    onNext: () -> Unit,
    onPrev: () -> Unit,
    onFastForward: (increment: Int) -> Unit,
    onRewind: (increment: Int) -> Unit,
    onShuffle: (shuffleMode: Int) -> Unit,
    onRepeat: (repeatMode: Int) -> Unit,
    onSpeed: (playbackSpeed: Float) -> Unit,
    padding: PaddingValues
) {
    DetailsView(
        dea, uiState, amplitudes, placeholderImage,  onProgressChange, isAudioPlaying,
        playbackSpeed, shuffleMode, repeatMode, currentPlayingDea, currentPlayingDeaItem,
        currentPlayingProgress, currentPlayingBufferedProgress, currentPlayingDuration, miniPlayerClicked,
        backAction, readAction, onItemClick,  dialogOpen, onPlayPause,onNext, onPrev, onFastForward,
        onRewind, onShuffle, onRepeat, onSpeed, modifier = modifier, padding = padding)
    // The dialog closes in two ways, by a system dismiss such as back or an outside tap, or by a
    // tap anywhere on the image area. Both set the same shared flag to false.
    if (dialogOpen.value) {
        // With usePlatformDefaultWidth set to false, the dialog content is not limited to the
        // platform's default dialog width and can span the whole screen.
        Dialog(
            onDismissRequest = { dialogOpen.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // Because the clickable covers the whole box and not just the picture, a tap on
                // the empty area around the fitted image also closes the dialog.
                Box(
                    modifier = modifier
                        .fillMaxSize()
                        .clickable {
                            dialogOpen.value = false
                        }
                        .weight(1f, true),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val context = LocalContext.current
                        // Only the first image URL is used. When dea or its URL list is null or
                        // empty, the request has no data and the placeholder painter is shown.
                        val imageUrl: String? = dea?.imageUrls?.firstOrNull()
                        val request = ImageRequest.Builder(context)
                            .data(imageUrl)
                            .crossfade(true)
                            .build()
                        // ContentScale.Fit with fillMaxHeight shows the whole cover without
                        // cropping, scaled to the available height and centred by the surrounding
                        // column.
                        AsyncImage(
                            model = request,
                            contentDescription = null,
                            modifier = Modifier.fillMaxHeight(),
                            placeholder = painterResource(placeholderImage),
                            error = painterResource(placeholderImage),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out the screen in layers inside one outer Box: the blurred background, the scrolling detail
 * content, the mini player pinned to the bottom, then the back button and the full player on top.
 * Later children of a Box are drawn above earlier ones, so this order decides what covers what.
 */
@Composable
fun DetailsView(
    dea: Dea?,
    uiState: DetailsUiState,
    amplitudes : MutableState<List<Int>>,
    @DrawableRes placeholderImage: Int,
    onProgressChange: (Float) -> Unit,
    isAudioPlaying: MutableState<Boolean>,
    playbackSpeed: MutableState<Float>,
    shuffleMode: MutableState<Int>,
    repeatMode: MutableState<Int>,
    currentPlayingDea: Dea?,
    currentPlayingDeaItem: DeaDownloadItem?,
    currentPlayingProgress: MutableState<Float>,
    currentPlayingBufferedProgress: MutableState<Float>,
    currentPlayingDuration: MutableState<Long>,
    miniPlayerClicked: (dea: Dea, deaItem: String?) -> Unit,
    backAction: () -> Unit,
    readAction: () -> Unit,
    onItemClick: (dea: Dea, deaItem: String?) -> Unit,
    dialogOpen : MutableState<Boolean>,
    onPlayPause: () -> Unit,
    onNext: () -> Unit,
    onPrev: () -> Unit,
    onFastForward: (increment: Int) -> Unit,
    onRewind: (increment: Int) -> Unit,
    onShuffle: (shuffleMode: Int) -> Unit,
    onRepeat: (repeatMode: Int) -> Unit,
    onSpeed: (playbackSpeed: Float) -> Unit,
    modifier: Modifier,
    padding: PaddingValues
) {
    // Leave room for the mini player when something is playing
    val bottomSpacing = if (currentPlayingDea != null) 59.dp else 0.dp
    // Saveable flag shared by the mini player and the full player. A click on the mini player sets
    // it to true (except for books), and PlayerScreen receives the same holder.
    val showModalBottomSheet = rememberSaveable {
        mutableStateOf(false)
    }
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = 0.99f }
            ) {
                val context = LocalContext.current
                val imageUrl: String? = dea?.imageUrls?.firstOrNull()
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .build()
                val color = colorResource(R.color.background_library)
                // The library background colour at half alpha is drawn over the image with
                // SrcOver, so the cover shows through only partly and text above it stays
                // readable.
                val tintColor = color.copy(alpha = 0.5f)
                val colorF: ColorFilter = ColorFilter.tint(tintColor, BlendMode.SrcOver)
                AsyncImage(
                    model = request,
                    contentDescription = "Background Image",
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer(
                            scaleX = 1.5f,
                            scaleY = 1.5f
                        )
                        .blur(20.dp, 20.dp, edgeTreatment = BlurredEdgeTreatment(RoundedCornerShape(0.dp))),
                    placeholder = painterResource(placeholderImage),
                    error = painterResource(placeholderImage),
                    contentScale = ContentScale.Crop,
                    colorFilter  = colorF
                )
            }
            val configuration = LocalConfiguration.current
            // Integer division in dp, so the result is truncated: a screen 800 dp high gives a
            // cover height of 266, not 266.67.
            val coverHeightDp = configuration.screenHeightDp / 3
            // Used as a value, this when must cover every DeaType and null. A missing dea gets the
            // generic label, and the label is computed even when nothing is drawn below.
            val deaType: String = when(dea?.deaType) {
                DeaType.BOOK -> stringResource(id = R.string.book)
                DeaType.AUDIOBOOK -> stringResource(id = R.string.audiobook)
                DeaType.MUSIC -> stringResource(id = R.string.album)
                DeaType.VIDEO -> stringResource(id = R.string.video)
                null -> {stringResource(id = R.string.dea)}
            }

            // The bottom padding adds the caller's inset, the mini player room and a 20 dp margin.
            // For example, a 56 dp inset while something plays gives 56 + 59 + 20 = 135 dp; with
            // nothing playing it gives 76 dp.
            LazyColumn(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                contentPadding = PaddingValues(
                    top = 20.dp,
                    start = 20.dp,
                    end = 20.dp,
                    bottom = padding.calculateBottomPadding() + bottomSpacing + 20.dp
                )
                ) {
                item {
                    // The list has exactly one item, and it stays empty while dea is null.
                    // DetailsViewItem returns something that is then invoked with this item scope
                    // as its argument, which is why it ends in "(this)".
                    if (dea != null) DetailsViewItem(
                        deaType,
                        dea = dea,
                        dialogOpen = dialogOpen,
                        modifier = modifier,
                        coverHeightDp = coverHeightDp,
                        placeholderImage = placeholderImage,
                        onItemClick = onItemClick,
                        readAction = readAction
                    )(this)
                }
            }
            // The mini player appears only when both the playing item and its download item are
            // known. This check also smart-casts both to non-null for the calls below.
            if (currentPlayingDea != null && currentPlayingDeaItem != null) {
                BottomBarPlayer(
                    currentPlayingProgress,
                    onProgressChange,
                    currentPlayingDea,
                    currentPlayingDeaItem,
                    currentPlayingDuration,
                    {
                        // Books do not open the player sheet, but miniPlayerClicked is still
                        // called for every type, always with a null item string.
                        if (currentPlayingDea.deaType != DeaType.BOOK) showModalBottomSheet.value = true
                        miniPlayerClicked(currentPlayingDea, null)
                    },
                    placeholderImage,
                    padding,
                    modifier = Modifier.align(Alignment.BottomStart),
                    showModalBottomSheet= showModalBottomSheet
                )
            }
        }
        // Declared after the content Box, so it is drawn over the background and list. With no
        // alignment it sits at the top start of the outer Box, 5 dp in from the edges.
        IconButton(
            onClick = {
                backAction()
            },
            modifier = Modifier
                .padding(5.dp)
        ) {
            Icon(painterResource(R.drawable.baseline_arrow_back_24), stringResource(R.string.back))
        }
        // Drawn last, above the back button and everything else. It gets the same
        // showModalBottomSheet holder as the mini player, along with the playback state and
        // callbacks that the small lambdas below forward unchanged.
        if (currentPlayingDea != null && currentPlayingDeaItem != null){
            PlayerScreen(
                showModalBottomSheet,
                currentPlayingDea,
                currentPlayingDeaItem,
                placeholderImage,
                currentPlayingProgress,
                currentPlayingBufferedProgress,
                onProgressChange,
                amplitudes,
                currentPlayingDuration,
                isAudioPlaying,
                playbackSpeed,
                shuffleMode,
                repeatMode,
                onPlayPause,
                onItemClick,
                { onNext() },
                { onPrev() },
                { onFastForward(it) },
                { onRewind(it) },
                { onShuffle(it) },
                { onRepeat(it) },
                { onSpeed(it) },
                )
        }
    }
}

/**
 * Text that toggles between at most maxLines lines, with an ellipsis, and its full length on each
 * tap. The state uses remember and not rememberSaveable, so it returns to collapsed when the
 * activity is recreated. The same modifier is applied to both the button and the text.
 */
@Composable
fun ExpandableText(
    text: String,
    maxLines: Int,
    modifier: Modifier
) {
    val expanded = remember { mutableStateOf(false) }
    TextButton(
        onClick = {
            expanded.value = !expanded.value
        },
        modifier = modifier,
        contentPadding = PaddingValues(
            start = 0.dp,
            top = ButtonDefaults.ContentPadding.calculateTopPadding(),
            end = 0.dp,
            bottom = ButtonDefaults.ContentPadding.calculateBottomPadding(),
        )
    ) {
        Text(
            text = text,
            modifier = modifier,
            fontWeight = FontWeight.Normal,
            fontSize = 13.sp,
            textAlign = TextAlign.Start,
            lineHeight = 19.sp,
            color = colorResource(R.color.library_text_color),
            maxLines =  if (expanded.value) Int.MAX_VALUE else maxLines,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Lists the contents of a Dea as ContentCard rows, chosen by type. dea must not be null, because
 * of the !! below, and for BOOK its media must be a Book, or the cast throws. Book chapters get an
 * empty href and a click handler that does nothing. Audiobook and music tracks pass their itemHref
 * to contentSelected. Video draws no rows.
 */
@Composable
fun ContentList(
    dea: Dea?,
    contentSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column (
        verticalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        when(dea!!.deaType) {
            DeaType.BOOK -> {
                val book = dea.media as Book
                // A null readingOrder draws no chapter rows instead of failing.
                book.readingOrder?.forEach { chapterItem ->
                    ContentCard(
                        media = dea.media,
                        content = chapterItem.name,
                        href = "",
                        onClicked = { }
                    )
                }
            }
            DeaType.AUDIOBOOK,
            DeaType.MUSIC -> {
                // No rows are drawn if downloadInfo or its playOrder is null; tracks appear in
                // playOrder sequence.
                dea.downloadInfo?.playOrder?.forEach {
                    ContentCard(
                        media = dea.media,
                        content = it.name,
                        href = it.itemHref,
                        onClicked = contentSelected
                    )
                }
            }
            DeaType.VIDEO -> {

            }
        }
    }
}

/**
 * One clickable row with the content name in bold and the media title below it. A tap passes href
 * to onClicked unchanged, even when it is empty. media must not be null because of the !!, while a
 * null title shows as an empty line.
 */
@Composable
fun ContentCard(
    media: Media?,
    content: String,
    href: String,
    onClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
    modifier = modifier
        .fillMaxWidth()
        .clickable { onClicked(href) }
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column (
                modifier = Modifier.padding(top = 10.dp, bottom = 10.dp)
            ) {
                Text (
                    text = content,
                    fontWeight = FontWeight.Bold,
                    fontSize = 17.sp,
                    style = MaterialTheme.typography.subtitle1,
                    color = colorResource(R.color.library_text_color)
                )
                Text (
                    text = media!!.title.orEmpty(),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 13.sp,
                    style = MaterialTheme.typography.subtitle1,
                    color = colorResource(R.color.library_text_color),
                )
            }
        }
    }

}

/**
 * Full-screen loading view that plays the animated drawable book_loading_white inside a white
 * rounded square. Coil needs an ImageLoader with an animated decoder for that.
 */
@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Animated images need a platform-specific decoder
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // The ImageDecoder-based decoder needs API 28 (P) or higher; older devices fall back
            // to Coil's GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    // The drawable is loaded with a null theme and passed to Coil as the request data, so the
    // painter plays it through the loader built above.
    val gifImg = ResourcesCompat.getDrawable(context.resources,
        R.drawable.book_loading_white,
        null)
    val painter = rememberAsyncImagePainter(
        ImageRequest
            .Builder(context)
            .data(data = gifImg)
            .build(),
        imageLoader)
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        val boxSize = 120.dp
        val shape = RoundedCornerShape(16.dp)
        // The background is applied before size and padding, so the white rounded square fills the
        // full 120 dp, while the image gets 120 - 2 × 20 = 80 dp inside it.
        Box(
            modifier = modifier
                .align(Alignment.Center)
                .background(Color.White, shape = shape)
                .size(boxSize)
                .padding(20.dp)
        ) {
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
        }
    }

}

/**
 * Centred text in the theme's h6 style at normal weight.
 */
@Composable
internal fun Title(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h6,
    )
}

/**
 * Always draws content and, while isLoading is true, lays a spinner with loadingText over it. The
 * overlay is drawn after content in the same Box, so it covers content completely.
 */
@Composable
fun LoadingBox(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    loadingText: String,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        content()
        // The alpha applies to the whole Surface, so the spinner and text are half transparent
        // too, and the content underneath shows through.
        if (isLoading) Surface(
            modifier = Modifier
                .fillMaxSize()
                .alpha(.5f)
        ) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator()
                Text(loadingText)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun DetailsScreenPreview() {
}

@Preview(showBackground = true)
@Composable
private fun TextCombinationPreview() {
    MaterialTheme {
    }
}
