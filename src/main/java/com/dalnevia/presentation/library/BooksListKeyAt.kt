/*
 * Maps an index to a key by looking up the Dea at that index in items and applying key. An
 * out-of-range index throws.
 */
package com.dalnevia.presentation.library

import com.dalnevia.domain.model.Dea

class BooksListKeyAt(
    private val key: (Dea) -> Any,
    private val items: List<Dea>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
