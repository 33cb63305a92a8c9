/*
 * Copies every field of an API user record, including the wallets and the deletion flag, unchanged
 * into the domain User.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.UserApiEntity
import com.dalnevia.domain.model.User

internal object UserMapper {

    fun toDomain(entity: UserApiEntity) =
        User(
            userId = entity.userId,
            account = entity.account,
            name = entity.name,
            wallets = entity.wallets,
            canBeDeleted = entity.canBeDeleted
        )
}
