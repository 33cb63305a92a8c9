/*
 * Wraps a language entry's text so that it shows as a Text label inside a row.
 */
package com.dalnevia.presentation.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class LanguageItemLabel(private val item: String) {
    @Composable
    fun RowScope.Label() {
        Text(text = item)
    }
}
