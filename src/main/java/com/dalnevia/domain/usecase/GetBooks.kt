/*
 * Suspending use case returning BookRepository.getBooks, a Result holding the Dea list.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.BookRepository

class GetBooks(
    private val repository: BookRepository,
) {
    suspend operator fun invoke() = repository.getBooks()
}
