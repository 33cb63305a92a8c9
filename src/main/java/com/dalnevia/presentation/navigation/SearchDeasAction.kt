/*
 * Reloads the library's books and audiobooks with a null scroll action each time it is invoked
 * with a search string.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.domain.model.DeaType
import com.dalnevia.presentation.library.LibraryViewModel

internal class SearchDeasAction(
    private val libraryVm: LibraryViewModel
) : (String) -> Unit {
    override fun invoke(query: String) {
        libraryVm.loadDeas(
            listOf(
                DeaType.BOOK,
                DeaType.AUDIOBOOK
            ),
            null
        )
    }
}
