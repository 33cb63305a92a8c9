/*
 * Adds one DetailsViewCreatorItem per creator to a lazy list and passes each item its index.
 */
package com.dalnevia.presentation.details

import androidx.compose.foundation.lazy.LazyListScope
import com.dalnevia.domain.model.Dea

internal class DetailsViewCreatorList(
    private val dea: Dea,
): (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // creators must be non-null here, or the force-unwrap throws.
        lazyRow.items(dea.creators!!.size) { index ->
            DetailsViewCreatorItem(index, dea)
        }
    }

}
