/*
 * Serves book requests by reading the stored access token from the local user source on every call
 * and passing it, with the book id where needed, to the remote book API. Each private helper makes
 * one API call and returns its Result unchanged, so failures reach the caller without retry or
 * caching.
 */
package com.dalnevia.data.repository

import com.dalnevia.data.datasource.BookDataSource
import com.dalnevia.data.datasource.UserDataSource
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.repository.BookRepository
import com.dalnevia.domain.util.Result

class BookRepositoryImpl(
    private val api: BookDataSource.Api,
    private val userLocal: UserDataSource.Local,
) : BookRepository {
    /**
     * The token is read anew for each call, so a changed token applies to the next request.
     */
    override suspend fun getBooks(): Result<List<Dea>> =
        getBooksFromApi(userLocal.getAccessToken())

    override suspend fun getReaderToken(bookId: String): Result<String> =
        getReaderTokenFromApi(userLocal.getAccessToken(), bookId = bookId)

    override suspend fun getBookInfo(bookId: String): Result<String> =
        getBookInfoFromApi(userLocal.getAccessToken(), bookId = bookId)

    private suspend fun getBooksFromApi(accessToken: String): Result<List<Dea>> {
        val result = api.getBooks(accessToken)
        return result
    }

    private suspend fun getReaderTokenFromApi(accessToken: String, bookId: String): Result<String> {
        val result = api.getReaderToken(accessToken, bookId)
        return result
    }

    private suspend fun getBookInfoFromApi(accessToken: String, bookId: String): Result<String> {
        val result = api.getBookInfo(accessToken, bookId)
        return result
    }
}
