/*
 * Renders one dea as a column of composables: the estimated-value heading and amount, a cover
 * inside an icon button, name, description, a lazy row and a pill-shaped button built from the
 * dea, and a content list. invoke adds no container of its own, so these pieces stack inside
 * whatever layout the caller runs it in. onItemClick goes to both the button action and the
 * content list handler. dialogOpen is shared with the cover button's action.
 */
package com.dalnevia.presentation.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnevia.domain.model.Dea
import com.dalnevia.presentation.R

/**
 * Holds everything invoke needs, so a caller builds one instance per dea and calls it like a
 * function inside a lazy list item.
 */
internal class DetailsViewItem(
    private val deaType: String,
    private val dea: Dea,
    private val dialogOpen: MutableState<Boolean>,
    private val modifier: Modifier,
    private val coverHeightDp: Int,
    private val placeholderImage: Int,
    private val onItemClick: (Dea, String?) -> Unit,
    private val readAction: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Joins deaType with the localized estimated_value string, so deaType "Book" shows as
        // "Book" followed by that string.
        Text(
            text = "$deaType ${stringResource(R.string.estimated_value)}",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 5.dp),
            color = colorResource(id = R.color.library_text_color),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
        // Requires estimatedValue, usd and display to be non-null; a null at any step throws
        // NullPointerException during composition.
        Text(
            text = dea.estimatedValue?.usd?.display!!,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(10.dp))

        // Keyed on dialogOpen, so the action is rebuilt only when a different state object is
        // passed, not on every recomposition.
        val openDialogAction = remember(dialogOpen) {
            DetailsViewOpenDialog(dialogOpen)
        }
        IconButton(
            onClick = openDialogAction,
            content = { DetailsViewCover(coverHeightDp, dea, placeholderImage) }
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = dea.name,
            modifier = Modifier
                .fillMaxWidth(),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        ExpandableText(
            text = dea.description,
            maxLines = 2,
            modifier = Modifier
                .fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(10.dp))
        // This row and the button row use the caller's modifier, while the texts start from a
        // fresh Modifier, so caller padding or size reaches only these two rows.
        LazyRow(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            content = DetailsViewCreatorList(dea)
        )
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike openDialogAction, this action is created anew on each recomposition. Zero
            // elevation in every state keeps the button flat. RoundedCornerShape(50) rounds each
            // corner by half the 70 dp height, a 35 dp radius, which gives a pill shape.
            Button(
                onClick = DetailsViewPrimaryAction(dea, onItemClick, readAction),
                modifier = Modifier
                    .width(120.dp)
                    .height(70.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(colorResource(id = R.color.button_background)),
                content = { DetailsViewActionLabel(dea) }
            )
        }


        Spacer(modifier = Modifier.height(10.dp))

        ContentList(
            dea = dea,
            contentSelected = DetailsViewItemClick(onItemClick, dea)
        )
    }
}
