/*
 * Acts as a LazyListScope builder that adds nothing, so invoking it leaves the list without items.
 */
package com.dalnevia.presentation.library

import androidx.compose.foundation.lazy.LazyListScope

object EmptyScreenContent : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // 表示する項目は無い
    }
}
