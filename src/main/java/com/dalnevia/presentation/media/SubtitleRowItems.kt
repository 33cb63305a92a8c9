/*
 * Adds the subtitle to any LazyListScope as a single text item, for example in a LazyRow or
 * LazyColumn content lambda.
 */
package com.dalnevia.presentation.media

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.dalnevia.presentation.R

class SubtitleRowItems(private val subtitle: String) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) =
        lazyRow.item {
            // The text spans the full width and uses the white_700 resource colour at normal
            // weight and the default font size. maxLines = 1 clips longer text because no overflow
            // is set.
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.white_700),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )
        }
}
