/*
 * Provides two composable button labels for the account-deletion prompt, each a padded Text whose
 * colour and weight come from the Material theme.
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

object CustomDialogLabels {
    /**
     * Resolves its string and primary colour during composition, so it can only run inside a
     * composable under a MaterialTheme; the RowScope receiver fits row-shaped button content
     * slots.
     */
    internal val notNow: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(
                id = R.string.dialog_delete_account_not_now
            ), Modifier.padding(
                top = 5.dp,
                bottom = 5.dp
            ), MaterialTheme.colors.primary, fontWeight = FontWeight.Medium
        )
    }

    /**
     * Error colour with ExtraBold weight marks the destructive choice.
     */
    internal val delete: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(
                id = R.string.dialog_delete_account_delete
            ), Modifier.padding(
                top = 5.dp,
                bottom = 5.dp
            ), MaterialTheme.colors.error, fontWeight = FontWeight.ExtraBold
        )
    }
}
