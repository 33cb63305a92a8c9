/*
 * Supplies the single acknowledge label for an authentication-expired prompt, a composable lambda
 * drawing Text in the theme's primary colour.
 */
package com.dalnevia.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalnevia.presentation.R

object ExpiredDialogLabels {
    /**
     * Only one action exists here, so there is no contrasting error-coloured label; padding stays
     * 5dp above and below.
     */
    internal val accept: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(
                id = R.string.dialog_auth_expired_accept
            ), Modifier.padding(
                top = 5.dp,
                bottom = 5.dp
            ), MaterialTheme.colors.primary, fontWeight = FontWeight.Medium
        )
    }
}
