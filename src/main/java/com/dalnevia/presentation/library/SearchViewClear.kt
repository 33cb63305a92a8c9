/*
 * Clears search on each call: it empties both query and state and sets isSearchVisible to false,
 * so the search view is hidden.
 */
package com.dalnevia.presentation.library

import androidx.compose.runtime.MutableState

class SearchViewClear(
    private val query: MutableState<String>,
    private val state: MutableState<String>,
    private val isSearchVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        query.value = ""
        state.value = ""
        isSearchVisible.value = false
    }
}
