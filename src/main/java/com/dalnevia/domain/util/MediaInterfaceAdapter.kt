/*
 * Lets Gson read and write values declared as Media. Writing delegates to the runtime class.
 * Reading looks at the "deaType" field and maps it through DeaType.fromValue to Audiobook, Album,
 * Video or, for any other result, Book, then lets Gson fill that class.
 */
package com.dalnevia.domain.util

import com.dalnevia.domain.model.Album
import com.dalnevia.domain.model.Audiobook
import com.dalnevia.domain.model.Book
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.model.Media
import com.dalnevia.domain.model.Video
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Gson adapter for the Media interface: the implementation is picked from the item type.
 */
class MediaInterfaceAdapter : JsonSerializer<Media>, JsonDeserializer<Media> {
    /**
     * Serializing by the runtime class writes that class's own fields; asking for Media again
     * would route straight back into this adapter.
     */
    override fun serialize(src: Media, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        context.serialize(src, src.javaClass)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Media {
        // A missing or JSON-null deaType becomes null before fromValue, and a non-object element
        // makes asJsonObject throw IllegalStateException.
        val type = json.asJsonObject.get("deaType")?.takeUnless { it.isJsonNull }?.asString
        val implementation = when (DeaType.fromValue(type)) {
            DeaType.AUDIOBOOK -> Audiobook::class.java
            DeaType.MUSIC -> Album::class.java
            DeaType.VIDEO -> Video::class.java
            else -> Book::class.java
        }
        return context.deserialize(json, implementation)
    }
}
