/*
 * Draws library entries for the grid and list layouts. Both share DeaCover for the image and the
 * same title setup: a remembered TextStyle and a readyToDraw flag, handed to a draw-modifier
 * helper and an onTextLayout helper. A tap calls deaSelected and a long press calls deaDetails,
 * each with the Dea.
 */
package com.dalnevia.presentation.library

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dalnevia.domain.model.Dea
import com.dalnevia.presentation.R

/**
 * One grid cell: the cover and the title, which shrinks until it fits on one line. A tap opens
 * the item, a long press its details page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GridItem(
    dea: Dea,
    placeholderImage: Int,
    deaSelected: (Dea) -> Unit,
    showModalBottomSheet: MutableState<Boolean>,
    deaDetails: (Dea) -> Unit,
) {
    // Keyed by dea.id, so when a lazy cell is reused for another item the style goes back to 15sp.
    // It does not keep a size fitted to the previous title.
    val textStyle = remember(dea.id) { mutableStateOf(TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)) }
    // Starts as false for each item id and is shared by the draw helper and the layout helper
    // below.
    val readyToDraw = remember(dea.id) { mutableStateOf(false) }
    // combinedClickable's trailing lambda handles the plain tap; onLongClick handles the long
    // press.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onLongClick = { deaDetails(dea) }) { deaSelected(dea) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // aspectRatio 0.7 sets height to width ÷ 0.7, so a 150dp-wide cell gets a cover of about
        // 214dp.
        DeaCover(
            dea, placeholderImage,
            Modifier
                .fillMaxWidth()
                .aspectRatio(0.7f)
                .clip(RoundedCornerShape(8.dp))
        )
        // One line with softWrap off keeps the title from wrapping, so its layout result can show
        // overflow to the onTextLayout helper.
        Text(
            text = dea.name,
            modifier = Modifier
                .padding(top = 5.dp)
                .drawWithContent(GridItemDrawWithContent(readyToDraw)),
            color = colorResource(R.color.library_text_color),
            style = textStyle.value,
            maxLines = 1,
            softWrap = false,
            onTextLayout = GridItemTextLayout(textStyle, readyToDraw)
        )
    }
}

/**
 * One list row: the cover beside the title (shrinking until it fits) and the creators. A tap opens
 * the item, a long press its details page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LibraryCard(
    dea: Dea,
    deaSelected: (Dea) -> Unit,
    placeholderImage: Int,
    showModalBottomSheet: MutableState<Boolean>,
    deaDetails: (Dea) -> Unit,
) {
    // The same scheme as the grid cell, starting from 17sp and reset for each new dea.id.
    val textStyle = remember(dea.id) { mutableStateOf(TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold)) }
    val readyToDraw = remember(dea.id) { mutableStateOf(false) }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onLongClick = { deaDetails(dea) }) { deaSelected(dea) },
        shape = RoundedCornerShape(8.dp),
        elevation = 2.dp
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A fixed 70×100dp cover, the same 0.7 width-to-height ratio as the grid cover.
            DeaCover(dea, placeholderImage, Modifier.width(70.dp).height(100.dp))
            Column(modifier = Modifier.padding(horizontal = 12.dp)) {
                Text(
                    text = dea.name,
                    modifier = Modifier.drawWithContent(LibraryCardDrawWithContent(readyToDraw)),
                    color = colorResource(R.color.library_text_color),
                    style = textStyle.value,
                    maxLines = 1,
                    softWrap = false,
                    onTextLayout = LibraryCardTextLayout(textStyle, readyToDraw)
                )
                // A null creators list adds no line. A list ["A", "B"] shows as "A, B", and an
                // empty list gives an empty one-line text.
                dea.creators?.let {
                    Text(
                        text = it.joinToString(", "),
                        color = colorResource(R.color.library_text_color),
                        fontSize = 13.sp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * The first image of the dea through Coil; the placeholder shows while loading and on failure.
 */
@Composable
private fun DeaCover(dea: Dea, placeholderImage: Int, modifier: Modifier) {
    // The model is the first image URL, or null when imageUrls is null or empty. In every one of
    // these cases the placeholder resource is also the error image, so a missing or failed cover
    // shows it.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(dea.imageUrls?.firstOrNull())
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = modifier,
        placeholder = painterResource(placeholderImage),
        error = painterResource(placeholderImage),
        contentScale = ContentScale.Crop
    )
}
