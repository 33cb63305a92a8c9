/*
 * Each call returns a new MutableState<Boolean> set to false, and separate calls never share an
 * instance.
 */
package com.dalnevia.presentation.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal data object ShowModalBottomSheetInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
