/*
 * Adapts the two-argument item click to a one-argument callback by pairing each href with a fixed
 * Dea.
 */
package com.dalnevia.presentation.details

import com.dalnevia.domain.model.Dea

internal class DetailsViewItemClick(
    private val onItemClick: (Dea, String?) -> Unit,
    private val dea: Dea
) : (String) -> Unit {
    override fun invoke(itemHref: String) {
        onItemClick(dea, itemHref)
    }

}
