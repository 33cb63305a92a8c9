/*
 * Holds two composable lambdas: a button label showing the login permissions string upper-cased,
 * and a LoginPermissionsPage call given four empty callbacks, 0 and a plain Modifier.
 */
package com.dalnevia.presentation.loginPermissions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalnevia.presentation.R

/**
 * Both members are internal vars, so code in this module can swap either lambda, and later readers
 * get the replacement.
 */
internal object LoginPermissionsScreenContent {

    // Button content: the upper-cased permissions button label
    internal var buttonLabel: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.login_permissions_button_text).uppercase())
    }

    // LoginPermissionsPage with no-op callbacks
    internal var pageWithoutActions: @Composable (() -> Unit) = {
        LoginPermissionsPage(
            {},
            {},
            {},
            {},
            0,
            Modifier
        )
    }
}
