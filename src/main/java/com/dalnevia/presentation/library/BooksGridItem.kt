/*
 * Renders one grid cell from a list of Dea values by index.
 */
package com.dalnevia.presentation.library

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dalnevia.domain.model.Dea

class BooksGridItem(
    private val deas: List<Dea>,
    private val placeholderImage: Int,
    private val deaSelected: (Dea) -> Unit,
    private val showModalBottomSheet: MutableState<Boolean>,
    private val deaDetails: (Dea) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Invoking it looks up deas[index] and passes that Dea, with the shared callbacks and
        // sheet state, to GridItem. An index outside deas throws from the list lookup.
        GridItem(
            deas[index],
            placeholderImage,
            deaSelected,
            showModalBottomSheet,
            deaDetails
        )
    }
}
