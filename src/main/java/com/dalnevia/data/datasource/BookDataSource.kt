package com.dalnevia.data.datasource

import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.util.Result

/**
 * Book data. Only an API side exists; the access token is passed in by the repository.
 */
interface BookDataSource {
    interface Api {
        suspend fun getBooks(accessToken: String): Result<List<Dea>>
        suspend fun getReaderToken(accessToken: String, bookId: String): Result<String>
        suspend fun getBookInfo(accessToken: String, bookId: String): Result<String>
    }
}
