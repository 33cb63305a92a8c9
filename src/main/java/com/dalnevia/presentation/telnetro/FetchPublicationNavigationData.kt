/*
 * Fetches a publication's navigation data and then shows the reader's navigation controls and menu
 * items. On success it also stores the table of contents. On error the controls are still
 * revealed, but the table of contents is left unchanged.
 */
package com.dalnevia.presentation.telnetro

import android.view.View
import com.dalnevia.presentation.telnetro.extensions.getTableOfContents
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.ReaderPublication

suspend fun TelnetroReaderFragment.fetchPublicationNavigationData(publication: ReaderPublication) {
    val result = publication.fetchPublicationNavigation()
    when(result){
        is TelnetroResult.Success -> {
            val data = result.data
            // The fetch suspends, so the fragment may have been detached by the time it resumes.
            if (!isAdded) return
            tableOfContents = data.getTableOfContents()
            // The view binding may already be cleared while the fragment is still added, so view
            // updates are skipped but menu items are still shown.
            if (_binding != null) {
                binding.bottomSectionNavbar.visibility = View.VISIBLE
                binding.nextButton.visibility = View.VISIBLE
                binding.previousButton.visibility = View.VISIBLE
                // The table-of-contents button is hidden when the fetched table has no entries.
                binding.tocButton.visibility = if (tableOfContents.isEmpty()) View.GONE else View.VISIBLE
            }
            bookmarksMenuItem?.isVisible = true
            bookmarkMenuItem?.isVisible = true
            // Show settings menu item
            settingsMenuItem?.isVisible = true
        }

        is TelnetroResult.Error -> {
            // This path leaves the TOC button's visibility as it was.
            if (!isAdded) return
            if (_binding != null) {
                binding.bottomSectionNavbar.visibility = View.VISIBLE

                binding.nextButton.visibility = View.VISIBLE

                binding.previousButton.visibility = View.VISIBLE

            }
            bookmarksMenuItem?.isVisible = true
            bookmarkMenuItem?.isVisible = true
            // Show settings menu item
            settingsMenuItem?.isVisible = true
        }
    }
}
