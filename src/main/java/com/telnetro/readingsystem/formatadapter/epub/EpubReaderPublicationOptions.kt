/*
 * Holds the EPUB reader's per-publication settings as an immutable data class and converts them to
 * and from JSON with Jackson. The companion parse reads an ObjectNode key by key. It falls back to
 * the constructor default for each absent key and hands nested objects to their own parse
 * functions. serialize writes the same keys through a streaming JsonGenerator. The two methods
 * must stay in step: a key renamed or added on only one side makes a round trip quietly revert
 * that setting to its default.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.telnetro.readingsystem.base.ReaderPublicationClipboardOptions
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Each default here is repeated in parse as its elvis fallback. If a default changes here but not
 * in parse, a freshly constructed instance and one parsed from an empty object will differ.
 * Scripting is allowed and drag-and-drop actions are prevented by default, while every other
 * boolean defaults to false.
 */
public data class EpubReaderPublicationOptions(
    public val allowDocumentScripting: Boolean = true,
    public val contentBlockOptions: EpubContentBlockOptions = EpubContentBlockOptions(),
    public val customPublicationCss: EpubReaderPublicationCustomCssOptions = EpubReaderPublicationCustomCssOptions(),
    public val elementWhitelistOptions: EpubElementWhitelistOptions = EpubElementWhitelistOptions(),
    public val enableMediaStreaming: Boolean = false,
    public val fixedLayoutStyleOptions: EpubFixedLayoutStyleOptions = EpubFixedLayoutStyleOptions(),
    public val includeContentLocationInPointerMoveEvents: Boolean = false,
    public val mediaOverlayOptions: EpubMediaOverlayOptions = EpubMediaOverlayOptions(),
    public val pageCountEstimationAlgorithm: EpubPageCountEstimationAlgorithm = EpubPageCountEstimationAlgorithm.FileSize(),
    public val preventDefaultContextMenuOnMediaElements: Boolean = false,
    public val reflowOptions: EpubReflowOptions = EpubReflowOptions(),
    public val remoteResourcesNonScriptedDocumentsOptions: EpubRemoteResourceOptions = EpubRemoteResourceOptions(),
    public val remoteResourcesScriptedDocumentsOptions: EpubRemoteResourceOptions = EpubRemoteResourceOptions(),
    public val textSplitOptions: EpubTextNodeSplitOptions = EpubTextNodeSplitOptions(),
    public val additionalLocatorUrls: List<String> = listOf(),
    public val clipboardOptions: ReaderPublicationClipboardOptions = ReaderPublicationClipboardOptions(),
    public val defaultLocatorUrl: String? = null,
    public val preventDefaultContextMenu: Boolean = false,
    public val preventDragAndDropActions: Boolean = true
) {
    public companion object {

        /**
         * Builds options from a JSON object. A missing key yields the default. For any nested
         * option group, a value that is present but not a JSON object raises IOException naming
         * the expected type and the actual node. Boolean keys go through Jackson's asBoolean, so a
         * non-boolean value is coerced rather than rejected. For example, the text "true" becomes
         * true, and a number node is true only when nonzero.
         */
        public fun parse(node: ObjectNode): EpubReaderPublicationOptions {
            // The pageCountEstimationAlgorithm object is dispatched on its "type" text:
            // "CHARACTERS" goes to Character.parse, "FILE_SIZE" goes to FileSize.parse, and any
            // other value throws IOException quoting it. When that key is absent, the FileSize
            // default is used. additionalLocatorUrls maps each element through asText, so
            // ["a","b"] becomes listOf("a", "b"). defaultLocatorUrl ends up null only when its key
            // is absent, since asText never returns null.
            return EpubReaderPublicationOptions(
                allowDocumentScripting = node.get("allowDocumentScripting")?.asBoolean() ?: true,
                contentBlockOptions = node.get("contentBlockOptions")?.let { (it as? ObjectNode) ?: throw IOException("JsonParser: Expected an object when parsing EpubContentBlockOptions. Actual: $it") }?.let { EpubContentBlockOptions.parse(it) } ?: EpubContentBlockOptions(),
                customPublicationCss = node.get("customPublicationCss")?.let { (it as? ObjectNode) ?: throw IOException("JsonParser: Expected an object when parsing EpubReaderPublicationCustomCssOptions. Actual: $it") }?.let { EpubReaderPublicationCustomCssOptions.parse(it) } ?: EpubReaderPublicationCustomCssOptions(),
                elementWhitelistOptions = node.get("elementWhitelistOptions")?.let { (it as? ObjectNode) ?: throw IOException("JsonParser: Expected an object when parsing EpubElementWhitelistOptions. Actual: $it") }?.let { EpubElementWhitelistOptions.parse(it) } ?: EpubElementWhitelistOptions(),
                enableMediaStreaming = node.get("enableMediaStreaming")?.asBoolean() ?: false,
                fixedLayoutStyleOptions = node.get("fixedLayoutStyleOptions")?.let { (it as? ObjectNode) ?: throw IOException("JsonParser: Expected an object when parsing EpubFixedLayoutStyleOptions. Actual: $it") }?.let { EpubFixedLayoutStyleOptions.parse(it) } ?: EpubFixedLayoutStyleOptions(),
                includeContentLocationInPointerMoveEvents = node.get("includeContentLocationInPointerMoveEvents")?.asBoolean() ?: false,
                mediaOverlayOptions = node.get("mediaOverlayOptions")?.let { (it as? ObjectNode) ?: throw IOException("JsonParser: Expected an object when parsing EpubMediaOverlayOptions. Actual: $it") }?.let { EpubMediaOverlayOptions.parse(it) } ?: EpubMediaOverlayOptions(),
                pageCountEstimationAlgorithm = node.get("pageCountEstimationAlgorithm")?.let { (it as? ObjectNode) ?: throw IOException("JsonParser: Expected an object when parsing EpubPageCountEstimationAlgorithm. Actual: $it") }?.let { when (it.get("type").asText()) {
                "CHARACTERS" -> EpubPageCountEstimationAlgorithm.Character.parse(it)
                "FILE_SIZE" -> EpubPageCountEstimationAlgorithm.FileSize.parse(it)
                else -> throw IOException("JsonParser: Unknown subtype value when parsing EpubPageCountEstimationAlgorithm: '${it.get("type").asText()}'")
            } } ?: EpubPageCountEstimationAlgorithm.FileSize(),
                preventDefaultContextMenuOnMediaElements = node.get("preventDefaultContextMenuOnMediaElements")?.asBoolean() ?: false,
                reflowOptions = node.get("reflowOptions")?.let { (it as? ObjectNode) ?: throw IOException("JsonParser: Expected an object when parsing EpubReflowOptions. Actual: $it") }?.let { EpubReflowOptions.parse(it) } ?: EpubReflowOptions(),
                remoteResourcesNonScriptedDocumentsOptions = node.get("remoteResourcesNonScriptedDocumentsOptions")?.let { (it as? ObjectNode) ?: throw IOException("JsonParser: Expected an object when parsing EpubRemoteResourceOptions. Actual: $it") }?.let { EpubRemoteResourceOptions.parse(it) } ?: EpubRemoteResourceOptions(),
                remoteResourcesScriptedDocumentsOptions = node.get("remoteResourcesScriptedDocumentsOptions")?.let { (it as? ObjectNode) ?: throw IOException("JsonParser: Expected an object when parsing EpubRemoteResourceOptions. Actual: $it") }?.let { EpubRemoteResourceOptions.parse(it) } ?: EpubRemoteResourceOptions(),
                textSplitOptions = node.get("textSplitOptions")?.let { (it as? ObjectNode) ?: throw IOException("JsonParser: Expected an object when parsing EpubTextNodeSplitOptions. Actual: $it") }?.let { EpubTextNodeSplitOptions.parse(it) } ?: EpubTextNodeSplitOptions(),
                additionalLocatorUrls = node.get("additionalLocatorUrls")?.map { it.asText() } ?: listOf(),
                clipboardOptions = node.get("clipboardOptions")?.let { (it as? ObjectNode) ?: throw IOException("JsonParser: Expected an object when parsing ReaderPublicationClipboardOptions. Actual: $it") }?.let { ReaderPublicationClipboardOptions.parse(it) } ?: ReaderPublicationClipboardOptions(),
                defaultLocatorUrl = node.get("defaultLocatorUrl")?.asText(),
                preventDefaultContextMenu = node.get("preventDefaultContextMenu")?.asBoolean() ?: false,
                preventDragAndDropActions = node.get("preventDragAndDropActions")?.asBoolean() ?: true
            )
        }
    }

    // Writes fields into an object the caller has already opened and emits no start or end marker
    // of its own, so the caller must wrap it in writeStartObject and writeEndObject. Each nested
    // option group is opened and closed here around its own serialize call, which follows the same
    // contract.
    public fun serialize(gen: JsonGenerator) {
        // Every key written matches the name parse looks up, and the order follows the
        // constructor, although parse looks keys up by name and does not depend on order.
        gen.writeFieldName("allowDocumentScripting"); gen.writeBoolean(allowDocumentScripting)
        gen.writeFieldName("contentBlockOptions"); gen.writeStartObject(); contentBlockOptions.serialize(gen); gen.writeEndObject()
        gen.writeFieldName("customPublicationCss"); gen.writeStartObject(); customPublicationCss.serialize(gen); gen.writeEndObject()
        gen.writeFieldName("elementWhitelistOptions"); gen.writeStartObject(); elementWhitelistOptions.serialize(gen); gen.writeEndObject()
        gen.writeFieldName("enableMediaStreaming"); gen.writeBoolean(enableMediaStreaming)
        gen.writeFieldName("fixedLayoutStyleOptions"); gen.writeStartObject(); fixedLayoutStyleOptions.serialize(gen); gen.writeEndObject()
        gen.writeFieldName("includeContentLocationInPointerMoveEvents"); gen.writeBoolean(includeContentLocationInPointerMoveEvents)
        gen.writeFieldName("mediaOverlayOptions"); gen.writeStartObject(); mediaOverlayOptions.serialize(gen); gen.writeEndObject()
        // The object holds whatever pageCountEstimationAlgorithm.serialize emits. parse can read
        // it back only if that output includes a type field with one of the two values it
        // recognises.
        gen.writeFieldName("pageCountEstimationAlgorithm"); gen.writeStartObject(); pageCountEstimationAlgorithm.serialize(gen); gen.writeEndObject()
        gen.writeFieldName("preventDefaultContextMenuOnMediaElements"); gen.writeBoolean(preventDefaultContextMenuOnMediaElements)
        gen.writeFieldName("reflowOptions"); gen.writeStartObject(); reflowOptions.serialize(gen); gen.writeEndObject()
        gen.writeFieldName("remoteResourcesNonScriptedDocumentsOptions"); gen.writeStartObject(); remoteResourcesNonScriptedDocumentsOptions.serialize(gen); gen.writeEndObject()
        gen.writeFieldName("remoteResourcesScriptedDocumentsOptions"); gen.writeStartObject(); remoteResourcesScriptedDocumentsOptions.serialize(gen); gen.writeEndObject()
        gen.writeFieldName("textSplitOptions"); gen.writeStartObject(); textSplitOptions.serialize(gen); gen.writeEndObject()
        // Always written, as an empty array when the list is empty, which parse reads back to an
        // empty list matching the default.
        gen.writeFieldName("additionalLocatorUrls"); gen.writeStartArray(); additionalLocatorUrls.forEach { it -> gen.writeString(it) }; gen.writeEndArray()
        gen.writeFieldName("clipboardOptions"); gen.writeStartObject(); clipboardOptions.serialize(gen); gen.writeEndObject()
        // Omitted when null rather than written as a JSON null, so parse finds the key absent and
        // restores null.
        this.defaultLocatorUrl?.let { gen.writeFieldName("defaultLocatorUrl"); gen.writeString(it) }
        gen.writeFieldName("preventDefaultContextMenu"); gen.writeBoolean(preventDefaultContextMenu)
        gen.writeFieldName("preventDragAndDropActions"); gen.writeBoolean(preventDragAndDropActions)
    }
}
