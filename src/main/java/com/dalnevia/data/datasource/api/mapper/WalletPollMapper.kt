/*
 * Reduces a wallet poll response to a small map of strings.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.ResponseApiEntity

internal object WalletPollMapper {

    fun toDomain(entity: ResponseApiEntity): Map<String, String> {
        val data = entity.data!!
        // An "active" status yields the status plus expires, and "done" yields the status plus
        // key. Any other status, or none, yields an empty map. Null data, or a missing expires or
        // key value, throws at the !! operators.
        return if (data["status"] == "active")  {
            mapOf(
                "status" to "active",
                "expires" to data["expires"]!!,
            )
        } else if (data["status"] == "done"){
            mapOf(
                "status" to "done",
                "key" to data["key"]!!
            )
        } else {
            emptyMap()
        }
    }
}
