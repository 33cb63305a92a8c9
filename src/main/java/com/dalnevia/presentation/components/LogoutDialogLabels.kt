/*
 * Provides the two logout prompt labels as RowScope composable lambdas; each resolves its string
 * and colour from resources and the MaterialTheme when invoked in composition.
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

object LogoutDialogLabels {
    /**
     * Declining uses primary colour and Medium weight.
     */
    internal val notNow: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(
                id = R.string.dialog_logout_not_now
            ), Modifier.padding(
                top = 5.dp,
                bottom = 5.dp
            ), MaterialTheme.colors.primary, fontWeight = FontWeight.Medium
        )
    }

    /**
     * Confirming takes the error colour and ExtraBold weight, styling logout as the consequential
     * choice; padding matches the decline label at 5dp vertically.
     */
    internal val yes: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(
                id = R.string.dialog_logout_yes
            ), Modifier.padding(
                top = 5.dp,
                bottom = 5.dp
            ), MaterialTheme.colors.error, fontWeight = FontWeight.ExtraBold
        )
    }
}
