/*
 * Adds the title to any LazyListScope as one text item, styled larger and heavier than the
 * subtitle row.
 */
package com.dalnevia.presentation.media

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.dalnevia.presentation.R

class TitleRowItems(private val title: String) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) =
        lazyRow.item {
            // The title uses 26 sp bold text in the white resource colour and spans the full
            // width. Because of maxLines = 1 with the default overflow, a long title is clipped to
            // one line.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.white),
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )
        }
}
