/*
 * Renders one list row from a list of Dea values by index.
 */
package com.dalnevia.presentation.library

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dalnevia.domain.model.Dea

class BooksListItemContent(
    private val items: List<Dea>,
    private val deaSelected: (Dea) -> Unit,
    private val placeholderImage: Int,
    private val showModalBottomSheet: MutableState<Boolean>,
    private val deaDetails: (Dea) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The row is built from items[index], so an out-of-range index throws. LibraryCard takes
        // deaSelected before placeholderImage, the reverse of GridItem's argument order.
        LibraryCard(
            items[index],
            deaSelected,
            placeholderImage,
            showModalBottomSheet,
            deaDetails
        )
    }
}
