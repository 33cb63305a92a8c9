/*
 * Holds a user's account and name, plus an optional id and wallet list and a deletion flag.
 */
package com.dalnevia.domain.model

data class User(
    val userId: String?,
    val account: String,
    val name: String,
    val wallets: List<String>?,
    val canBeDeleted: Boolean,
)
