/*
 * Creates a new Compose Boolean state that starts at false, so each call yields its own
 * independent flag.
 */
package com.dalnevia.presentation.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DetailsDialogOpenState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
