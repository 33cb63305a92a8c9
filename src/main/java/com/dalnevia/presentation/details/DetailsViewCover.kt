/*
 * Loads the first image URL of a Dea asynchronously with Coil and shows it as a cover, fading in
 * from a placeholder.
 */
package com.dalnevia.presentation.details

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dalnevia.domain.model.Dea

/**
 * The cover's height is fixed at coverHeightDp; Fit scales the image to fit inside it
 * without cropping.
 */
@Composable
internal fun DetailsViewCover(coverHeightDp: Int, dea: Dea, placeholderImage: Int) {
    // Only the height is constrained here; the image's own aspect ratio decides how wide it is
    // drawn under Fit.
    val modifier = Modifier.height(coverHeightDp.dp)
    // The same placeholderImage resource serves for both loading and error, so a null or empty
    // imageUrls list or a failed request still ends on the placeholder.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(dea.imageUrls?.firstOrNull())
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = modifier,
        placeholder = painterResource(placeholderImage),
        error = painterResource(placeholderImage),
        contentScale = ContentScale.Fit
    )
}
