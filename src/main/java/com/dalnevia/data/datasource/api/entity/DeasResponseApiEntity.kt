/*
 * Gson wrapper: a type tag plus a nullable list of DeaApiEntity records.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class DeasResponseApiEntity(
    @SerializedName("type")
    val `type`: String,
    @SerializedName("data")
    val `data`: List<DeaApiEntity.DeaApiEntity>?
)
