/*
 * Copies the nonce, code, expiry and connect URL of an API wallet-connect response into
 * WalletConnectData without change.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.WalletConnectApiEntity
import com.dalnevia.domain.model.WalletConnectData

internal object WalletConnectMapper {

    fun toDomain(entity: WalletConnectApiEntity) =
        WalletConnectData(
            nonce = entity.nonce,
            code = entity.code,
            expires = entity.expires,
            connectUrl = entity.connectUrl,
        )
}
