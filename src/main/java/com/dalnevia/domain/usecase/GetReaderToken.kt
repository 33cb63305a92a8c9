/*
 * Suspending use case fetching a reader token for one book id, wrapped in Result.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.BookRepository

class GetReaderToken(
    private val repository: BookRepository,
) {
    suspend operator fun invoke(bookId: String) = repository.getReaderToken(bookId)
}
