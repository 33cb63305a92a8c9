/*
 * Asks the library view model for the last opened dea, always passing null as its argument.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.library.LibraryViewModel

class LoadLastOpenedDea(
    private val libraryVm: LibraryViewModel,
): () -> Unit {
    override fun invoke() {
        libraryVm.getLastOpenedDea(null)
    }

}
