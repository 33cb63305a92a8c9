/*
 * Builds domain UserPreferences from either the current API preference shape or the older one.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.UserPreferencesApiEntity
import com.dalnevia.data.datasource.api.entity.UserPreferencesOldApiEntity
import com.dalnevia.domain.model.Languages
import com.dalnevia.domain.model.Platform
import com.dalnevia.domain.model.UserPreferences

internal object UserPreferencesMapper {

    /**
     * Keys become Platform values and values go through ConsumerSettingsMapper. If two keys give
     * the same Platform, toMap keeps the later entry.
     */
    fun toDomain(entity: UserPreferencesApiEntity) =
        UserPreferences(
            language = Languages.fromValue(entity.languages),
            consumerSettings = entity.consumerSettings.map { (key, value) ->
                Platform.fromValue(key) to ConsumerSettingsMapper.toDomain(value)
            }.toMap(),
        )

    /**
     * The older shape carries only a language, so consumer settings are null rather than an empty
     * map.
     */
    fun toDomain(entity: UserPreferencesOldApiEntity) =
        UserPreferences(
            language = Languages.fromValue(entity.language),
            consumerSettings = null,
        )
}
