/*
 * Renders a bold, centered, 14sp label inside a row, choosing its text from the Dea's type: the
 * read string for BOOK and the listen string for every other value.
 */
package com.dalnevia.presentation.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.sp
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaType
import com.dalnevia.presentation.R

@Composable
internal fun RowScope.DetailsViewActionLabel(dea: Dea) {
    Text(
        text = stringResource(
            id = if (dea.deaType == DeaType.BOOK)
                R.string.read else R.string.listen
        ).toUpperCase(Locale.current),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}
