/*
 * Carries a nonce, a code, an expiry and a connect URL, all as non-null strings.
 */
package com.dalnevia.domain.model

data class WalletConnectData(
    val nonce: String,
    val code: String,
    val expires: String,
    val connectUrl: String,
)
