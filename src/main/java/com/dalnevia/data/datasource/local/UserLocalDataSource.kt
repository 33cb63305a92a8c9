/*
 * Keeps the signed-in user's access token in the key store and each user's preferences in the
 * preferences store, keyed by the token's JWT subject. An empty stored token means logged out, so
 * login writes the token and logout overwrites it with an empty string. Each preference method
 * first requires the stored and given tokens to be non-empty with the same subject, so login must
 * come before preferences can be read or written. Preferences are Gson JSON, URL-encoded on write
 * and decoded on read.
 */
package com.dalnevia.data.datasource.local

import com.auth0.android.jwt.JWT
import com.dalnevia.data.datasource.UserDataSource
import com.dalnevia.data.datasource.api.exceptions.ApiException
import com.dalnevia.domain.model.ConsumerSettings
import com.dalnevia.domain.model.DEFAULT_FONT_SIZE
import com.dalnevia.domain.model.DEFAULT_LINE_HEIGHT
import com.dalnevia.domain.model.Font
import com.dalnevia.domain.model.Languages
import com.dalnevia.domain.model.Platform
import com.dalnevia.domain.model.ReaderTheme
import com.dalnevia.domain.model.UserPreferences
import com.dalnevia.domain.util.Result
import com.google.gson.Gson
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Data source for local access to user data
 */
class UserLocalDataSource(
    private val keyStoreManager: KeyStoreManager,
    private val preferencesManager: PreferencesManager,
) : UserDataSource.Local {

    companion object {
        /**
         * Key-store entry holding the current access token; an empty value means no user is logged
         * in.
         */
        private const val ACCESS_TOKEN = "access_token"
        /**
         * Appended to the JWT subject to form a user's preferences key, so subject "u42" is stored
         * under "u42-PREFS".
         */
        private const val PREFS = "-PREFS"
    }

    /**
     * True once any non-empty token has been saved by login, without decoding the token.
     */
    override fun isUserLoggedIn(): Boolean {
        return getAccessToken().isNotEmpty()
    }

    override fun getAccessToken(): String {
        return keyStoreManager.getData(ACCESS_TOKEN, "")
    }

    /**
     * Returns the save result only when both tokens are non-empty and share a subject, else false.
     * Stored preferences keep every field but the language, while a user with none gets defaults.
     */
    override fun setLanguage(accessToken: String, language: String): Boolean {
        val currentAccessToken = getAccessToken()
        if (currentAccessToken.isNotEmpty() && accessToken.isNotEmpty()) {
            // A token without a subject throws here through the non-null assertion instead of
            // returning false.
            val currentUser = JWT(currentAccessToken).subject!!
            val user = JWT(accessToken).subject!!
            if (currentUser == user) {
                val preferences = preferencesManager.getData(user + PREFS, "")
                // Both branches end in saveData, so its Boolean becomes the method's result.
                return if (preferences != "") {
                    val json = URLDecoder.decode(preferences, StandardCharsets.UTF_8.toString())
                    val userPreferences =
                        Gson().fromJson(json, UserPreferences::class.java).apply {
                            this.language = Languages.fromValue(language)
                        }
                    val userPreferencesJson =
                        URLEncoder.encode(
                            Gson().toJson(userPreferences, UserPreferences::class.java),
                            StandardCharsets.UTF_8.toString(),
                        )
                    preferencesManager.saveData(user + PREFS, userPreferencesJson)
                } else {
                    // First write for this user creates only the mobile platform entry, with the
                    // default font size, line height, font and theme.
                    val userPreferences =
                        UserPreferences(
                            language = Languages.fromValue(language),
                            consumerSettings =
                                mapOf(Platform.MOBILE to ConsumerSettings(
                                    DEFAULT_FONT_SIZE,
                                    DEFAULT_LINE_HEIGHT,
                                    Font.BOOK_DEFAULT,
                                    ReaderTheme.SYSTEM_DEFAULT
                                )),
                        )
                    val settings =
                        URLEncoder.encode(
                            Gson().toJson(userPreferences, UserPreferences::class.java),
                            StandardCharsets.UTF_8.toString(),
                        )
                    preferencesManager.saveData(user + PREFS, settings)
                }
            }
        }
        return false
    }

    /**
     * Returns the stored language value, or an empty string when either token is empty, the
     * subjects differ or nothing is saved.
     */
    override fun getLanguage(accessToken: String): String {
        val currentAccessToken = getAccessToken()
        if (currentAccessToken.isNotEmpty() && accessToken.isNotEmpty()) {
            val currentUser = JWT(currentAccessToken).subject!!
            val user = JWT(accessToken).subject!!
            if (currentUser == user) {
                val userPreferences = preferencesManager.getData(user + PREFS, "")
                if (userPreferences != "") {
                    val json = URLDecoder.decode(userPreferences, StandardCharsets.UTF_8.toString())
                    return Gson().fromJson(json, UserPreferences::class.java).language.value
                }
                return ""
            }
        }
        return ""
    }

    /**
     * Overwrites any earlier token unconditionally; the result is always Success wrapping what
     * saveData reports.
     */
    override fun login(accessToken: String): Result<Boolean> {
        return Result.Success(keyStoreManager.saveData(ACCESS_TOKEN, accessToken))
    }

    /**
     * Compares the whole token string, not just its subject, so a different token for the same
     * user gets an AuthException. On a match the entry is emptied, making isUserLoggedIn false.
     */
    override fun logout(accessToken: String): Result<Boolean> {
        val token = keyStoreManager.getData(ACCESS_TOKEN, "")
        return if (token == accessToken) {
            Result.Success(keyStoreManager.saveData(ACCESS_TOKEN, ""))
        } else Result.Error(ApiException.AuthException("access token not matching"))
    }

    /**
     * Fails with AuthException when either token is empty or the subjects differ, and with a plain
     * Error when nothing is stored under the user's key.
     */
    override fun getUserPreferences(accessToken: String): Result<UserPreferences> {
        val currentAccessToken = keyStoreManager.getData(ACCESS_TOKEN, "")
        if (currentAccessToken.isNotEmpty() && accessToken.isNotEmpty()) {
            val currentUser = JWT(currentAccessToken).subject!!
            val user = JWT(accessToken).subject!!
            return if (currentUser == user) {
                val preferences = preferencesManager.getData(user + PREFS, "")
                return if (preferences != "") {
                    val json = URLDecoder.decode(preferences, StandardCharsets.UTF_8.toString())
                    val userPreferences = Gson().fromJson(json, UserPreferences::class.java)
                    Result.Success(userPreferences!!)
                } else Result.Error(Error("User preferences not found"))
            } else Result.Error(ApiException.AuthException("access token not matching"))
        } else return Result.Error(ApiException.AuthException("access token not valid"))
    }

    /**
     * Replaces the stored preferences wholesale and returns the given object on success; a false
     * from saveData yields a plain Error.
     */
    override fun setUserPreferences(
        accessToken: String,
        userPreferences: UserPreferences
    ): Result<UserPreferences> {
        val currentAccessToken = keyStoreManager.getData(ACCESS_TOKEN, "")
        if (currentAccessToken.isNotEmpty() && accessToken.isNotEmpty()) {
            val currentUser = JWT(currentAccessToken).subject!!
            val user = JWT(accessToken).subject!!
            return if (currentUser == user) {
                val settings =
                    URLEncoder.encode(Gson().toJson(userPreferences, UserPreferences::class.java), StandardCharsets.UTF_8.toString())
                return if (preferencesManager.saveData(user + PREFS, settings)) {
                    Result.Success(userPreferences)
                } else Result.Error(Error("User preferences not found"))
            } else Result.Error(ApiException.AuthException("access token not matching"))
        } else return Result.Error(ApiException.AuthException("access token not valid"))
    }
}
