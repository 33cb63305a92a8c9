/*
 * Reloads the library's books and audiobooks with a null scroll action, whereas DeaInfoHandler
 * passes a ScrollToTopAction after opening a book.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.domain.model.DeaType
import com.dalnevia.presentation.library.LibraryViewModel

internal class LoadAllDeasAction(
    private val libraryVm: LibraryViewModel
) : () -> Unit {
    override fun invoke() {
        //Now reload/refresh deas
        libraryVm.loadDeas(
            listOf(
                DeaType.BOOK,
                DeaType.AUDIOBOOK
            ),
            null
        )
    }
}
