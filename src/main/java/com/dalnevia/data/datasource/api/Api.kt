/*
 * Declares one suspend method per backend endpoint. Retrofit turns each method into a request and
 * parses the JSON reply into the declared entity, except getBookInfo, whose String reply is read
 * as text. getDeaInfo, signUp, login, token, walletConnect, walletPoll and removePushToken send no
 * Authorization header, so they can run before a session exists.
 */
package com.dalnevia.data.datasource.api

import com.dalnevia.data.datasource.api.entity.CredentialsApiEntity
import com.dalnevia.data.datasource.api.entity.DeaDownloadResponseApiEntity
import com.dalnevia.data.datasource.api.entity.DeaInfoResponseApiEntity
import com.dalnevia.data.datasource.api.entity.DeaStreamResponseApiEntity
import com.dalnevia.data.datasource.api.entity.DeasResponseApiEntity
import com.dalnevia.data.datasource.api.entity.ReaderTokenResponseApiEntity
import com.dalnevia.data.datasource.api.entity.ResponseApiEntity
import com.dalnevia.data.datasource.api.entity.UserDeaStateResponseApiEntity
import com.dalnevia.data.datasource.api.entity.UserInfoResponseApiEntity
import com.dalnevia.data.datasource.api.entity.UserPreferencesResponseApiEntity
import com.dalnevia.data.datasource.api.entity.WalletConnectResponseApiEntity
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's HTTP API, relative to R.string.base_url. Calls that need a session take the
 * "Bearer <access token>" value as their first argument. A non-2xx answer throws
 * retrofit2.HttpException.
 */
interface Api {

    // Deas

    @GET("api/v0/deas")
    suspend fun getUserDeas(
        @Header("Authorization") token: String,
        @Query("dea_type") deaType: List<String>?
    ): DeasResponseApiEntity

    /**
     * Sends no Authorization header, so Dea info is fetched by its id alone.
     */
    @GET("api/v0/deas/{id}")
    suspend fun getDeaInfo(@Path("id") id: String): DeaInfoResponseApiEntity

    /**
     * The reply is parsed from JSON into a DeaDownloadResponseApiEntity; it is not raw file bytes.
     */
    @GET("api/v0/deas/{id}/download")
    suspend fun downloadDea(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): DeaDownloadResponseApiEntity

    /**
     * The stream itself is served below "api/v0/deas/{id}/stream/{entrypoint}".
     */
    @GET("api/v0/deas/{id}/stream")
    suspend fun streamDea(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): DeaStreamResponseApiEntity

    /**
     * Shares its path with setUserDeaState: the GET reads the state, the PUT below replaces it,
     * and both answer with the same entity type.
     */
    @GET("api/v0/deas/{id}/state")
    suspend fun getUserDeaState(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): UserDeaStateResponseApiEntity

    /**
     * The body is a flat string map serialized as a JSON object, so every state field must be sent
     * as a string.
     */
    @PUT("api/v0/deas/{id}/state")
    suspend fun setUserDeaState(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Body data: Map<String, String>
    ): UserDeaStateResponseApiEntity

    // Books

    @GET("api/v0/books/{id}/token")
    suspend fun readerToken(
        @Header("Authorization") token: String,
        @Path("id") bookId: String
    ): ReaderTokenResponseApiEntity

    /**
     * The book's package document, read as text from under "api/v0/books/{id}/read/".
     */
    @GET("api/v0/books/{id}/read/content.opf")
    suspend fun getBookInfo(
        @Header("Authorization") token: String,
        @Header("X-Reading-Token") readerToken: String,
        @Path("id") bookId: String
    ): String

    // Auth

    @POST("api/v0/auth/signup")
    suspend fun signUp(@Body credentials: CredentialsApiEntity): ResponseApiEntity

    /**
     * Takes the same CredentialsApiEntity body and returns the same ResponseApiEntity as signUp.
     */
    @POST("api/v0/auth/login")
    suspend fun login(@Body credentials: CredentialsApiEntity): ResponseApiEntity

    /**
     * Exchanges {"type":"auth0","token":…} or {"type":"signed_payload","payload":…} for an
     * access token.
     */
    @POST("api/v0/auth/token")
    suspend fun token(@Body body: Map<String, String>): ResponseApiEntity

    /**
     * Needs no session; app_type is sent as a query parameter.
     */
    @GET("api/v0/auth/wallet/connect")
    suspend fun walletConnect(@Query("app_type") appType: String): WalletConnectResponseApiEntity

    /**
     * The code travels in the path. The reply is the generic ResponseApiEntity, which
     * UserDataSource.Api.walletPoll exposes as a string map.
     */
    @GET("api/v0/auth/wallet/poll/{code}")
    suspend fun walletPoll(@Path("code") code: String): ResponseApiEntity

    // User

    @GET("api/v0/users/me")
    suspend fun getUserInfo(@Header("Authorization") token: String): UserInfoResponseApiEntity

    /**
     * No user id is sent; the path uses "me", so the bearer token alone selects whose preferences
     * come back.
     */
    @GET("api/v0/users/me/preferences")
    suspend fun getUserPreferences(@Header("Authorization") token: String): UserPreferencesResponseApiEntity

    /**
     * Preferences are sent as a flat string map. The reply uses the same entity type as the GET
     * above.
     */
    @PUT("api/v0/users/me/preferences")
    suspend fun setUserPreferences(
        @Header("Authorization") token: String,
        @Body prefs: Map<String, String>
    ): UserPreferencesResponseApiEntity

    /**
     * The path names no user, so the account that is deleted is chosen only by the bearer token.
     */
    @DELETE("api/v0/users/me")
    suspend fun deleteUser(@Header("Authorization") token: String): ResponseApiEntity

    // Push

    @POST("api/v0/users/me/push-tokens")
    suspend fun addPushToken(
        @Header("Authorization") token: String,
        @Body body: Map<String, String>
    ): ResponseApiEntity

    /**
     * Unlike addPushToken, this sends no Authorization header and passes the push token as a query
     * parameter, so it can run without a session.
     */
    @DELETE("api/v0/push-tokens")
    suspend fun removePushToken(@Query("push_token") pushToken: String): ResponseApiEntity
}
