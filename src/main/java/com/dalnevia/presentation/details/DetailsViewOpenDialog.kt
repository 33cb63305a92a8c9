/*
 * Sets the given Boolean state to true, undoing DetailsPageDismissDialog.
 */
package com.dalnevia.presentation.details

import androidx.compose.runtime.MutableState

internal class DetailsViewOpenDialog(
    private val dialogOpen: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        dialogOpen.value = true
    }

}
