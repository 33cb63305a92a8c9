/*
 * Because the key is the id itself, Dea values that share an id produce identical keys.
 */
package com.dalnevia.presentation.library

import com.dalnevia.domain.model.Dea

/**
 * Deaのidをそのままキーとして返す。
 */
object BooksListKey : (Dea) -> Any {
    override fun invoke(dea: Dea): Any {
        return dea.id
    }
}
