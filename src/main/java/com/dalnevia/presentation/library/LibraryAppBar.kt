/*
 * Wraps BooksAppBar for the Library tab. The title slot gets the caller's drawable at 40dp high,
 * with 10dp side padding and the app name as its description. Back navigation is turned off, and
 * the action slot is the caller's trailing buttons.
 */
package com.dalnevia.presentation.library

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalnevia.presentation.BooksAppBar
import com.dalnevia.presentation.R

/**
 * The Library tab's top bar: the title image and the caller's trailing buttons.
 */
@Composable
fun LibraryAppBar(
    @DrawableRes appTitle: Int,
    trailingButtons: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    // canNavigateBack is false and navigateUp is empty, so this bar does no up navigation.
    BooksAppBar(
        title = {
            Image(
                painterResource(id = appTitle),
                contentDescription = stringResource(id = R.string.app_name),
                modifier = Modifier.height(40.dp).padding(horizontal = 10.dp)
            )
        },
        canNavigateBack = false,
        navigateUp = {},
        actions = trailingButtons,
        modifier = modifier,
    )
}
