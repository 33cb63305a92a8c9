/*
 * Sets the given Boolean state to false; DetailsViewOpenDialog sets the same kind of state back to
 * true.
 */
package com.dalnevia.presentation.details

import androidx.compose.runtime.MutableState

internal class DetailsPageDismissDialog(
    private val dialogOpen: MutableState<Boolean>,
)  : () -> Unit {
    override fun invoke() {
        dialogOpen.value = false
    }

}
