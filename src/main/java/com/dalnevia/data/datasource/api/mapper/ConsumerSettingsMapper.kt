/*
 * Converts API reader settings into the domain model: the font size and line height scales pass
 * through unchanged, while the raw font and theme values go through Font.fromValue and
 * ReaderTheme.fromValue.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.ConsumerSettingsApiEntity
import com.dalnevia.domain.model.ConsumerSettings
import com.dalnevia.domain.model.Font
import com.dalnevia.domain.model.ReaderTheme

internal object ConsumerSettingsMapper {
    fun toDomain(entity: ConsumerSettingsApiEntity) =
        ConsumerSettings(
            fontSizeScale = entity.fontSizeScale,
            lineHeightScale = entity.lineHeightScale,
            font = Font.fromValue(entity.font),
            theme = ReaderTheme.fromValue(entity.theme),
        )
}
