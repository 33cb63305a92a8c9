/*
 * Maps a reading-position change to its table-of-contents entry. It updates the fragment's
 * selected entry, TOC label and progress, then saves the reading state and refreshes the bookmark
 * icon.
 */
package com.dalnevia.presentation.telnetro

import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesResultData
import com.telnetro.readingsystem.base.NavigationCollectionType

class ReadingPositionChangedResultListener(
    private val fragment: TelnetroReaderFragment,
    private val readingPosition: SimpleLocatorData
) : (FetchNavigationItemReferencesResultData) -> Unit {

    override fun invoke(result: FetchNavigationItemReferencesResultData) {
        // A TOC item inside the visible range takes priority over the preceding items.
        val data = result.itemsInRange.firstOrNull { it.collectionType == NavigationCollectionType.TOC }

        // Fall back to the preceding TOC entry, or the first one when there is none
        var index = if (data == null) {
            // The default 1 maps to table index 0.
            result.itemsBefore.firstOrNull { it.collectionType == NavigationCollectionType.TOC }?.navigationItemId ?: 1

        } else {
            data.navigationItemId
        }

        // Navigation ids are 1-based: an id of 3 selects tableOfContents[2].
        val selectedIndex = index - 1
        // An out-of-range id leaves the previous selection and label in place. Progress is still
        // set to that id below.
        if (selectedIndex >= 0 && selectedIndex < fragment.tableOfContents.size) {
            fragment.selectedContent = fragment.tableOfContents[selectedIndex]
            if (fragment._binding != null) {
                fragment.binding.tocText.text = fragment.selectedContent?.title
            }

        }

        val firstVisibleRange = readingPosition.selectors.firstOrNull()

        // Stored even when null, so a position with no selectors clears the fragment's last range.
        fragment.latestVisibleRange = firstVisibleRange
        // progress keeps the 1-based id, and saveReadingState receives it minus one.
        fragment.progress = index
        fragment.totalSize = fragment.tableOfContents.size

        // Without a selector nothing is saved. For id 3 with five TOC entries, the saved state
        // gets progress 2 and size 5.
        if(firstVisibleRange != null){
            // Save reading state
            fragment.saveReadingState(
                firstVisibleRange,
                progress = fragment.progress - 1,
                size = fragment.totalSize
            )
            fragment.updateBookmarkIcon(firstVisibleRange)

        }

    }


}
