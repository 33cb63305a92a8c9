package com.dalnevia.presentation.telnetro

import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.readingsystem.exception.TelnetroException

class ReadingPositionChangedErrorListener(
    private val fragment: TelnetroReaderFragment,
    private val readingPosition: SimpleLocatorData
) : (TelnetroException) -> Unit {

    /**
     * On failure, falls back to the first TOC entry and progress 0. That progress is already
     * zero-based, so it is saved unchanged.
     */
    override fun invoke(error: TelnetroException) {
        fragment.selectedContent = fragment.tableOfContents.firstOrNull()
        // The view binding may be gone by the time the error arrives.
        if (fragment._binding != null) {
            fragment.binding.tocText.text = fragment.selectedContent?.title
        }
        val firstVisibleRange = readingPosition.selectors.firstOrNull()
        fragment.latestVisibleRange = firstVisibleRange
        fragment.progress = 0
        fragment.totalSize = fragment.tableOfContents.size
        
        if(firstVisibleRange != null){
            // Save reading state
            fragment.saveReadingState(
                firstVisibleRange,
                progress = fragment.progress,
                size = fragment.totalSize
            )
            fragment.updateBookmarkIcon(firstVisibleRange)
        }


    }


}
