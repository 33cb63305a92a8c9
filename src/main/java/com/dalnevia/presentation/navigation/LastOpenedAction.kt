/*
 * Zero-argument callback that forwards each call to libraryVm.getLastOpenedDea, passing null.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.library.LibraryViewModel

internal class LastOpenedAction(
    private val libraryVm: LibraryViewModel
) : () -> Unit {
    override fun invoke() {
        libraryVm.getLastOpenedDea(null)
    }
}
