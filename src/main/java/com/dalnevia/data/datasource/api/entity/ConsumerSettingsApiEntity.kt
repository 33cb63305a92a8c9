/*
 * Gson maps display settings: font size and line height as double scale factors, font and theme as
 * strings.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class ConsumerSettingsApiEntity(
    @SerializedName("fontSizeScale") val fontSizeScale: Double,
    @SerializedName("lineHeightScale") val lineHeightScale: Double,
    @SerializedName("font") val font: String,
    @SerializedName("theme") val theme: String
)
