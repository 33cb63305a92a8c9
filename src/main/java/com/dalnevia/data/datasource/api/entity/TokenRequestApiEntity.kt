package com.dalnevia.data.datasource.api.entity

/**
 * Base of the token-exchange bodies. The type is declared abstract and held by each subclass
 * alone, so Gson sees a single "type" field when it serializes one.
 */
abstract class TokenRequestApiEntity(type: String) {
    abstract val type: String
}
