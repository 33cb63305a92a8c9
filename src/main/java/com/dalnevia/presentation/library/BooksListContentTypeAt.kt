/*
 * Turns an index-based content-type query into an item-based one: it looks up the Dea at that
 * index and applies contentType.
 */
package com.dalnevia.presentation.library

import com.dalnevia.domain.model.Dea

class BooksListContentTypeAt(
    private val contentType: (Dea) -> Any?,
    private val items: List<Dea>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
