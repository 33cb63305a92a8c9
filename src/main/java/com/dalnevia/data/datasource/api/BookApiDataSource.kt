/*
 * Fetches a user's books, a reader token and book info from the remote Api on the IO dispatcher,
 * and wraps each outcome in Result. Each public method first checks the JWT access token locally.
 * An expired token gets an auth error with no network call; any other token is sent as a Bearer
 * header. Network, HTTP and other exceptions become ApiException subtypes, and 401 or 403 counts
 * as an auth failure. getBookInfo needs a reader token, so it makes two requests in order.
 */
package com.dalnevia.data.datasource.api

import com.auth0.android.jwt.JWT
import com.dalnevia.data.datasource.BookDataSource
import com.dalnevia.data.datasource.api.exceptions.ApiException
import com.dalnevia.data.datasource.api.mapper.DeaMapper
import com.dalnevia.data.util.DispatchersProvider
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.util.Result
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

class BookApiDataSource(

    private val api : Api,
    private val dispatchers: DispatchersProvider

): BookDataSource.Api {

    override suspend fun getBooks(accessToken: String): Result<List<Dea>> {
        return withContext(dispatchers.io) {
            try {
                // The expiry check sits inside try, so if the JWT parser throws on a malformed
                // token, the generic Exception catch reports it as UnknownException.
                if(isExpired(accessToken)) return@withContext Result.Error(ApiException.AuthException("access token expired"))
                val response = api.getUserDeas("Bearer $accessToken", listOf(DeaType.BOOK.value))

                if (response.type == "success") {

                    // Sorting by name happens on the raw list before mapping, and a null data
                    // field gives an empty success list rather than an error.
                    val books = response.data?.sortedBy { it.name }?.map {
                        DeaMapper.toDomain(it)
                    } ?: emptyList()
                    Result.Success(books)

                } else {
                    // A non-"success" type yields a plain Error, not an ApiException subtype.
                    Result.Error(Error("error"))
                }

            } catch (e: IOException) {
                // IOException must be caught before the final Exception catch, which would
                // otherwise swallow it.
                Result.Error(ApiException.NetworkException("Network error: ${e.message}"))
            } catch (e: HttpException) {
                // Only 401 and 403 map to AuthException, while any other status, for example 500,
                // becomes ServerException.
                if(e.code() == 401 || e.code() == 403) {Result.Error(ApiException.AuthException("Server error: ${e.message}"))}
                else Result.Error(ApiException.ServerException("Server error: ${e.message}"))
            } catch (e: Exception) {
                Result.Error(ApiException.UnknownException("Unknown error: ${e.message}"))
            }
        }
    }

    override suspend fun getReaderToken(
        accessToken: String,
        bookId: String
    ) : Result<String> = withContext(dispatchers.io) {

        try {
            if(isExpired(accessToken)) return@withContext Result.Error(ApiException.AuthException("access token expired"))
            val response = api.readerToken("Bearer $accessToken", bookId)
            if(response.type == "success") {
                Result.Success(response.data)
            } else Result.Error(Error("error"))

        } catch (e: IOException) {
            Result.Error(ApiException.NetworkException("Network error: ${e.message}"))
        } catch (e: HttpException) {
            if(e.code() == 401 || e.code() == 403) {Result.Error(ApiException.AuthException("Server error: ${e.message}"))}
            else Result.Error(ApiException.ServerException("Server error: ${e.message}"))
        } catch (e: Exception) {
            Result.Error(ApiException.UnknownException("Unknown error: ${e.message}"))
        }

    }

    override suspend fun getBookInfo(
        accessToken: String,
        bookId: String
    ): Result<String> = withContext(dispatchers.io) {

        try {
            if(isExpired(accessToken)) return@withContext Result.Error(ApiException.AuthException("access token expired"))
            val tokenResponse = api.readerToken("Bearer $accessToken", bookId)
            if(tokenResponse.type == "success") {
                // The reader token from the first response goes into the second request. If the
                // first request fails or throws, the book info request is never sent.
                val bookInfo = api.getBookInfo("Bearer $accessToken", tokenResponse.data, bookId)
                Result.Success(bookInfo)
            } else Result.Error(Error("error"))

        } catch (e: IOException) {
            Result.Error(ApiException.NetworkException("Network error: ${e.message}"))
        } catch (e: HttpException) {
            if(e.code() == 401 || e.code() == 403) {Result.Error(ApiException.AuthException("Server error: ${e.message}"))}
            else Result.Error(ApiException.ServerException("Server error: ${e.message}"))
        } catch (e: Exception) {
            Result.Error(ApiException.UnknownException("Unknown error: ${e.message}"))
        }

    }

    private fun isExpired(token: String) : Boolean {

        val jwt = JWT(token)
        // A leeway of 0 seconds means the token counts as expired as soon as its expiry time has
        // passed.
        return jwt.isExpired(0)

    }

}
