/*
 * Picks the primary action for a Dea by its type: BOOK runs readAction, while MUSIC, AUDIOBOOK and
 * VIDEO call onItemClick with a null href.
 */
package com.dalnevia.presentation.details

import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaType

internal class DetailsViewPrimaryAction(
    private val dea: Dea,
    private val onItemClick: (Dea, String?) -> Unit,
    private val readAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Any other type, including null, does nothing.
        when (dea.deaType) {
            DeaType.MUSIC -> onItemClick(dea, null)
            DeaType.BOOK -> readAction()
            DeaType.AUDIOBOOK -> onItemClick(dea, null)
            DeaType.VIDEO -> onItemClick(dea, null)
            else -> Unit
        }
    }

}
