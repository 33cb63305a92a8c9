/*
 * Maps a dea record's JSON for Gson, which fills these nested data classes by matching each
 * SerializedName key. The record holds its files and estimated values as instances of the sibling
 * classes, so one parse builds the whole tree. Nothing here converts or validates values.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

class DeaApiEntity {
    /**
     * Gson can leave non-null properties null when a key is missing, so id, name and description
     * are non-null only if the payload sends them.
     */
    data class DeaApiEntity(
        @SerializedName("id")
        val id: String,
        @SerializedName("media_id")
        val mediaId: String?,
        @SerializedName("dea_type")
        val deaType: String,
        @SerializedName("media_name")
        val mediaName: String?,
        @SerializedName("name")
        val name: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("image_urls")
        val imageUrls: List<String>?,
        @SerializedName("files")
        val files: List<DeaFileApiEntity>?,
        @SerializedName("quantity")
        val quantity: Double?,
        @SerializedName("creators")
        val creators: List<String>?,
        @SerializedName("media_type")
        val mediaType: String?,
        @SerializedName("estimated_value")
        val estimatedValue: DeaEstimatedValuesApiEntity?,
        @SerializedName("media")
        val media : MediaInfoResponseApiEntity?
    )

    data class DeaAuthorApiEntity(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String
    )

    /**
     * Each entry of the record's files list becomes one of these.
     */
    data class DeaFileApiEntity(
        @SerializedName("name")
        val name: String,
        @SerializedName("media_type")
        val mediaType: String,
        @SerializedName("src")
        val src: String
    )

    /**
     * Value and divisor are kept exactly as sent; nothing here combines them.
     */
    data class DeaEstimatedValueApiEntity(
        @SerializedName("value")
        val value: Double,
        @SerializedName("divisor")
        val divisor: Double,
        @SerializedName("symbol")
        val symbol: String,
        @SerializedName("display")
        val display: String
    )

    /**
     * Gson matches keys case-sensitively, so Usd and the other keys must appear exactly so; an
     * absent currency leaves its field null.
     */
    data class DeaEstimatedValuesApiEntity(
        @SerializedName("Usd")
        val usd: DeaEstimatedValueApiEntity?,
        @SerializedName("Ada")
        val ada: DeaEstimatedValueApiEntity?,
        @SerializedName("Eth")
        val eth: DeaEstimatedValueApiEntity?,
        @SerializedName("Matic")
        val matic: DeaEstimatedValueApiEntity?
    )
}
