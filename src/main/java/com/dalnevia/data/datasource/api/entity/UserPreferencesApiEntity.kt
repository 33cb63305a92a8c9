/*
 * Gson model of user preferences: an optional languages string plus consumer settings keyed by
 * string.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class UserPreferencesApiEntity(
    @SerializedName("languages")
    val languages: String?,
    @SerializedName("consumerSettings")
    val consumerSettings: Map<String, ConsumerSettingsApiEntity>
)
