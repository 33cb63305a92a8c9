/*
 * Orders bookmark positions with the fragment's suspending compareBookmarks and returns null when
 * no list was given. sortedWith returns a new list and leaves the input untouched; a list of zero
 * or one element never calls the comparator.
 */
package com.dalnevia.presentation.telnetro

import com.dalnevia.domain.model.BookmarkPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class TelnetroReaderFragmentSortedBookmarks(private val bookmarks: List<BookmarkPosition>?, private val fragment: TelnetroReaderFragment) {

    operator fun invoke(): List<BookmarkPosition>? {
        bookmarks ?: return null
        // compareBookmarks suspends, so each comparison blocks on the IO dispatcher
        return bookmarks.sortedWith { bookmark1, bookmark2 ->
            runBlocking(Dispatchers.IO) { fragment.compareBookmarks(bookmark1, bookmark2) }
        }
    }
}
