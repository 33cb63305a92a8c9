/*
 * Draws one creator entry in a lazy row: a person icon, a 5dp gap, the creator's name at the given
 * index, then a 10dp gap that separates it from the next entry.
 */
package com.dalnevia.presentation.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalnevia.domain.model.Dea
import com.dalnevia.presentation.R

@Composable
internal fun LazyItemScope.DetailsViewCreatorItem(index: Int, dea: Dea) {
    // A null content description marks the icon as decorative for accessibility, since the name
    // beside it carries the meaning.
    Icon(
        painterResource(R.drawable.ic_nav_person),
        null,
        tint = colorResource(R.color.library_text_color)
    )
    Spacer(Modifier.width(5.dp))
    // Precondition: creators is non-null and index is within its bounds; a null list throws at the
    // force-unwrap.
    Text(
        text = dea.creators!![index],
        color = colorResource(R.color.library_text_color),
        fontWeight = FontWeight.Normal
    )
    Spacer(Modifier.width(10.dp))
}
