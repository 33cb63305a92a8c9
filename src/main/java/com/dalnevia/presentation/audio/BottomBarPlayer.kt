/*
 * Composable UI for a compact mini player and its playback buttons. BottomBarPlayer draws a
 * gradient bar that holds either cover art or a music-note icon, the title text and a chevron. A
 * translucent progress fill sits behind the title and is computed from the progress and
 * currentDuration states. Because the bar reads those MutableState values while composing,
 * updating them redraws the fill. ArtistInfo picks the title lines from the dea or from the
 * play-order entry that matches the item, and PlayerIconItem is the circular clickable icon shared
 * by the bar and MediaPlayerController.
 */
package com.dalnevia.presentation.audio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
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

// MINI PLAYER

@Composable
fun BottomBarPlayer(
    progress: MutableState<Float>,
    onProgressChange: (Float) -> Unit,
    dea: Dea,
    item: DeaDownloadItem?,
    currentDuration: MutableState<Long>,
    onMiniPlayerClicked: () -> Unit,
    placeholderImage: Int,
    padding: PaddingValues,
    modifier: Modifier,
    showModalBottomSheet: MutableState<Boolean>,
) {
    // The row and the progress indicator share this height, so the indicator covers the whole row
    // and acts as a fill behind the text.
    val height = 60.dp
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The gradient runs from the first colour at the top to the second, and an endY of
        // POSITIVE_INFINITY stretches it over the whole height of the box. A tap anywhere in the
        // box calls onMiniPlayerClicked.
        Box(
            modifier = modifier
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.mini_player_background_1),
                            colorResource(R.color.mini_player_background_2),
                        ),
                        startY = 0.0f, // Starting pixel of our Gradient
                        endY = Float.POSITIVE_INFINITY // Ending pixel of our Gradient
                    ),
                )
                .clickable {
                    onMiniPlayerClicked()
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                // SpaceBetween keeps the artwork at the start and lets the progress box take the
                // rest of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null or empty list of image URLs falls back to the icon, so the else
                    // branch only runs when at least one URL exists.
                    if (dea.imageUrls.isNullOrEmpty()) {
                        // A tap on the icon opens the player, as a tap on the rest of the bar does.
                        PlayerIconItem(
                            modifier = Modifier.width(56.dp),
                            icon = Icons.Default.MusicNote,
                            border = BorderStroke(1.dp, MaterialTheme.colors.onSurface),
                            onClick = { onMiniPlayerClicked() },
                        )
                    } else {
                        // Only the first URL is loaded, with a crossfade. The same
                        // placeholderImage serves while loading and on error, so a failed load
                        // looks the same as a pending one.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(dea.imageUrls?.get(0))
                                .crossfade(true)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(60.dp),
                            placeholder = painterResource(id = placeholderImage),
                            error = painterResource(id = placeholderImage),
                            contentScale = ContentScale.Fit,
                        )
                    }

                    // Progress bar with the title row drawn over it
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // When the duration is positive, progress is divided by it to get a
                        // fraction. For example, 30000 of 120000 gives 0.25, which darkens a
                        // quarter of the width. When the duration is zero or less, progress.value
                        // is used as the fraction directly. The fill is black at 30% alpha over a
                        // transparent track, so only the played part darkens.
                        LinearProgressIndicator(
                            progress = if (currentDuration.value > 0) progress.value / currentDuration.value.toFloat() else progress.value,
                            color = colorResource(R.color.black).copy(alpha = 0.3f),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(height),
                            backgroundColor = Color.Transparent,
                        )

                        // This row is declared after the indicator in the same Box, so it is drawn
                        // on top of the fill.
                        Row(
                            modifier = modifier
                                .padding(0.dp)
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Weight 1 gives the text all width left over, which keeps the chevron
                            // pinned to the end.
                            ArtistInfo(
                                modifier = Modifier.weight(1.0f),
                                dea = dea,
                                item = item,
                            )

                            Icon(
                                Icons.AutoMirrored.Outlined.KeyboardArrowRight,
                                contentDescription = null,
                                modifier = Modifier.padding(end = 10.dp),
                                tint = colorResource(R.color.mini_player_text_color),
                            )
                        }
                    }
                }
            }
        }

        // Zero-sized, disabled slider bound to the playback progress
        Box(
            modifier = Modifier.padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // The range is 0 to currentDuration when the duration is positive and 0 to 1
            // otherwise, so progress is expected in the same units as the duration. Any value
            // change is forwarded to onProgressChange, and the thumb is fully transparent whether
            // enabled or not.
            Slider(
                progress.value,
                { onProgressChange(it) },
                modifier = Modifier
                    .width(0.dp)
                    .height(0.dp)
                    .padding(0.dp),
                enabled = false,
                valueRange = if (currentDuration.value > 0) 0f..currentDuration.value.toFloat() else 0f..1f,
                steps = 0,
                colors = SliderDefaults.colors(
                    thumbColor = colorResource(R.color.background_library).copy(alpha = 0.0f),
                    disabledThumbColor = colorResource(R.color.background_library).copy(
                        alpha = 0.0f
                    ),
                )
            )
        }
    }
}

/**
 * Shows one or two clipped, single-line texts in a 60.dp column that matches the bar height. With
 * no item, the title is the dea name and the subtitle is its creators. With an item, the title
 * comes from the play-order entry and the subtitle joins the dea name with the creators.
 */
@Composable
fun ArtistInfo(
    modifier: Modifier = Modifier,
    dea: Dea,
    item: DeaDownloadItem?,
) {
    Column(
        modifier = modifier
            .height(60.dp)
            .padding(start = 12.dp, end = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null item means no specific entry is playing, so the dea itself provides the title.
        if (item == null) {
            Text(
                dea.name,
                color = colorResource(R.color.mini_player_text_color),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Clip,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.subtitle1,
            )
            // Creators are joined with ", ", so ["A", "B"] becomes "A, B". Null creators leave
            // only the name line.
            dea.creators?.let {
                Text(
                    it.joinToString(", "),
                    color = colorResource(R.color.mini_player_text_color),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Clip,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
        } else {
            // find returns the first play-order entry whose itemHref equals the item's. If
            // downloadInfo, playOrder, a match or its name is null, no title line is drawn at all.
            dea.downloadInfo?.playOrder?.find { it.itemHref == item.itemHref }?.name?.let {
                Text(
                    it,
                    color = colorResource(R.color.mini_player_text_color),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Clip,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            // The subtitle reads "Name · A, B" for creators ["A", "B"]. When creators is null, the
            // dea name is not shown here either.
            dea.creators?.let {
                Text(
                    dea.name + " · " + it.joinToString(", "),
                    color = colorResource(R.color.mini_player_text_color),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Clip,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
        }
    }
}

/**
 * Draws an icon inside a circle with optional border and colours, and calls onClick when tapped.
 * Clipping to CircleShape before clickable keeps the ripple and the touch area inside the circle.
 * The caller's modifier is applied to both the Surface and the inner Box, so a size such as the
 * 56.dp width affects both layers.
 */
@Composable
fun PlayerIconItem(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    border: BorderStroke? = null,
    backgroundColor: Color = MaterialTheme.colors.surface,
    color: Color = MaterialTheme.colors.onSurface,
    onClick: () -> Unit,
) {
    Surface(
        modifier = modifier
            .clip(CircleShape)
            .clickable { onClick() },
        shape = CircleShape,
        color = backgroundColor,
        contentColor = color,
        border = border,
    ) {
        Box(modifier = modifier.padding(0.dp), contentAlignment = Alignment.Center) {
            Icon(
                icon,
                contentDescription = null,
            )
        }
    }
}

/**
 * A row of two buttons: a filled circular play/pause button, then a plain skip-next icon 8.dp to
 * its right.
 */
@Composable
fun MediaPlayerController(
    isAudioPlaying: Boolean,
    onStart: () -> Unit,
    onNext: () -> Unit,
) {
    val height = 56.dp
    Row(
        modifier = Modifier
            .height(height)
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon reflects the current state: Pause while playing and PlayArrow otherwise. Both
        // states call the same onStart, so the caller decides whether a tap starts or pauses
        // playback.
        val icon = if (isAudioPlaying) Icons.Default.Pause else Icons.Default.PlayArrow

        // The primary colour fills the circle and the icon is drawn in white. Only the play/pause
        // control gets the circular surface.
        PlayerIconItem(
            icon = icon,
            backgroundColor = MaterialTheme.colors.primary,
            color = colorResource(R.color.white),
            onClick = { onStart() },
        )

        Spacer(modifier = Modifier.size(8.dp))

        // The skip icon is made clickable directly, with no Surface or clip, so its ripple is not
        // limited to a circle. Each tap calls onNext.
        Icon(
            Icons.Default.SkipNext,
            contentDescription = null,
            modifier = Modifier.clickable {
                onNext()
            },

            )
    }
}
