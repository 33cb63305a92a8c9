/*
 * Groups API failures into four kinds under one sealed parent, so a when over ApiException can
 * cover every case without an else branch.
 */
package com.dalnevia.data.datasource.api.exceptions

internal sealed class ApiException(message: String): Exception(message) {
    internal class NetworkException(message: String): ApiException(message)
    internal class AuthException(message: String): ApiException(message)
    internal class ServerException(message: String): ApiException(message)
    internal class UnknownException(message: String): ApiException(message)
}
