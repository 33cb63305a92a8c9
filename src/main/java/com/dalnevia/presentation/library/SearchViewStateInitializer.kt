/*
 * Acts as a no-argument function that returns a new mutable Compose state starting as an empty
 * string.
 */
package com.dalnevia.presentation.library

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SearchViewStateInitializer: Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
