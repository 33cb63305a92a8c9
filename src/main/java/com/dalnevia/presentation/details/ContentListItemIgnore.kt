/*
 * Takes a string and discards it, acting as a no-op callback.
 */
package com.dalnevia.presentation.details

internal object ContentListItemIgnore : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
