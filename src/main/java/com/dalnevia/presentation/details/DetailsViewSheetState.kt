package com.dalnevia.presentation.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Initial state of the bottom sheet: closed.
internal object DetailsViewSheetState : () -> MutableState<Boolean> {
    /**
     * Each call creates a new closed holder; wrap the call in remember to keep the flag across
     * recompositions.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
