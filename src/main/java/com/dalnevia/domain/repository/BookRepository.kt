/*
 * Suspend contract returning Dea books, a reader token and an info string, each wrapped in Result.
 */
package com.dalnevia.domain.repository

import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.util.Result

interface BookRepository {
    suspend fun getBooks(): Result<List<Dea>>
    suspend fun getReaderToken(bookId: String): Result<String>
    suspend fun getBookInfo(bookId: String): Result<String>
}
