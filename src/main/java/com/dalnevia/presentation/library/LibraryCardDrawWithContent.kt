/*
 * Skips all drawing, including the content, while readyToDraw is false.
 */
package com.dalnevia.presentation.library

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * readyToDrawになるまで内容を描画しない。
 */
class LibraryCardDrawWithContent(
    private val readyToDraw: MutableState<Boolean>
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawWithContent: ContentDrawScope) {
        // The flag is checked on every draw pass, and drawContent runs only after the flag becomes
        // true.
        if (readyToDraw.value) {
            drawWithContent.drawContent()
        }
    }
}
