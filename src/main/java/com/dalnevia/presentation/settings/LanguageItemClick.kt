/*
 * Click handler for a language entry: it marks the entry selected, closes the expanded state, then
 * reports the entry's index.
 */
package com.dalnevia.presentation.settings

import androidx.compose.runtime.MutableState

class LanguageItemClick(
    private val item: String,
    private val changeLanguageAction: (index: Int) -> Unit,
    private val index: Int,
    private val selectedItemState: MutableState<String>,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedItemState.value = item
        expandedState.value = false
        changeLanguageAction.invoke(index)
    }

}
