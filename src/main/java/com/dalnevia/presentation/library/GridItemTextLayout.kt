/*
 * Handles each text layout result by shrinking the font while the text overflows its width and
 * setting readyToDraw once it fits.
 */
package com.dalnevia.presentation.library

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

/**
 * 幅からはみ出す間はフォントサイズを縮め、収まったら描画可能にする。
 */
class GridItemTextLayout(
    private val textStyle: MutableState<TextStyle>,
    private val readyToDraw: MutableState<Boolean>,
) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        if (textLayoutResult.didOverflowWidth) {
            // Each overflowing result cuts the size by 10%, e.g. 16.sp becomes 14.4.sp and then
            // 12.96.sp. There is no lower bound.
            textStyle.value = textStyle.value.copy(
                fontSize = textStyle.value.fontSize * 0.9
            )
        } else {
            // Only true is ever written here, so a later overflow shrinks the text without hiding
            // it again.
            readyToDraw.value = true
        }
    }
}
