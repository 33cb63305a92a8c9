/*
 * Groups the Gson models of a download payload; the outer class only namespaces them, so the
 * payload is DeaDownloadApiEntity.DeaDownloadApiEntity, and its play-order and item lists may be
 * null.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

class DeaDownloadApiEntity {

    data class DeaDownloadApiEntity(
        @SerializedName("play_order")
        val playOrder: List<DeaDownloadPlayOrder>?,
        @SerializedName("items")
        val items: List<DeaDownloadItem>?
    )

    data class DeaDownloadPlayOrder(
        @SerializedName("name")
        val name: String,
        @SerializedName("item_href")
        val itemHref: String
    )

    /**
     * Of an item's fields, only expires is declared nullable.
     */
    data class DeaDownloadItem(
        @SerializedName("item_href")
        val itemHref: String,
        @SerializedName("download_url")
        val downloadUrl: String,
        @SerializedName("content_type")
        val contentType: String,
        @SerializedName("expires")
        val expires: String?
    )
}
