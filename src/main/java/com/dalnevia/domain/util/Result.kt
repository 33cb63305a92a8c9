/*
 * Error extends Result<Nothing>, so with out T one Error fits any Result<T>.
 */
package com.dalnevia.domain.util

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val error: Throwable) : Result<Nothing>()
}
