/*
 * Acts as a LazyListScope builder that adds no rows, so invoking it contributes nothing to the
 * list.
 */
package com.dalnevia.presentation.library

import androidx.compose.foundation.lazy.LazyListScope

object RetryScreenContent : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // 表示する項目は無い
    }
}
