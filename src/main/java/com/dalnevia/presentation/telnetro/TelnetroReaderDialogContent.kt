/*
 * Composable wrapper that shows ReaderDialog. It passes the fragment's showLogoutDialog value, one
 * callback that finishes the host activity and another that calls loadBook.
 */
package com.dalnevia.presentation.telnetro

import androidx.compose.runtime.Composable
import com.dalnevia.presentation.components.ReaderDialog

internal class TelnetroReaderDialogContent(
    private val placeholderImage: Int,
    private val fragment: TelnetroReaderFragment
) {
    @Composable
    operator fun invoke() {
        ReaderDialog(
            placeholderImage,
            fragment.showLogoutDialog,
            { fragment.activity?.finish() },
            { fragment.loadBook() }
        )
    }
}
