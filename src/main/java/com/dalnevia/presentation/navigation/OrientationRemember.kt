/*
 * Each call wraps the configuration's orientation at that moment in a new MutableIntState, which
 * does not follow later changes.
 */
package com.dalnevia.presentation.navigation

import android.content.res.Configuration
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal class OrientationRemember(private val configuration: Configuration) :
    () -> MutableIntState {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(configuration.orientation)
    }
}
