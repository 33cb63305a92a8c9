// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): the EPUB option classes
// the app's EpubReaderPublicationOptions holds, parses and serializes (Jackson). Classes the app never fills carry
// no fields. Written from the app's calls; plain, no vendor code.
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

private fun ObjectNode.objectField(name: String): ObjectNode? =
    get(name)?.let { it as? ObjectNode ?: throw IOException("JsonParser: Expected an object for '$name'. Actual: $it") }

/** [mediaShrink] limits images and other media to the page: at most [maxWidthRatio] of its width. */
class MediaShrinkReflowPluginOptions(val maxWidthRatio: Double = 1.0, val minHeightRatio: Double = 0.0) {
    companion object {
        fun parse(node: ObjectNode) = MediaShrinkReflowPluginOptions(
            node.get("maxWidthRatio")?.asDouble() ?: 1.0,
            node.get("minHeightRatio")?.asDouble() ?: 0.0,
        )
    }

    fun serialize(gen: JsonGenerator) {
        gen.writeFieldName("maxWidthRatio"); gen.writeNumber(maxWidthRatio)
        gen.writeFieldName("minHeightRatio"); gen.writeNumber(minHeightRatio)
    }

    override fun equals(other: Any?) =
        other is MediaShrinkReflowPluginOptions && other.maxWidthRatio == maxWidthRatio && other.minHeightRatio == minHeightRatio

    override fun hashCode() = 31 * maxWidthRatio.hashCode() + minHeightRatio.hashCode()
}

class EpubReflowPluginOptions(
    val enabled: Boolean = true,
    val mediaShrink: MediaShrinkReflowPluginOptions = MediaShrinkReflowPluginOptions(),
) {
    companion object {
        fun parse(node: ObjectNode) = EpubReflowPluginOptions(
            node.get("enabled")?.asBoolean() ?: true,
            node.objectField("mediaShrink")?.let { MediaShrinkReflowPluginOptions.parse(it) } ?: MediaShrinkReflowPluginOptions(),
        )
    }

    fun serialize(gen: JsonGenerator) {
        gen.writeFieldName("enabled"); gen.writeBoolean(enabled)
        gen.writeFieldName("mediaShrink"); gen.writeStartObject(); mediaShrink.serialize(gen); gen.writeEndObject()
    }

    override fun equals(other: Any?) = other is EpubReflowPluginOptions && other.enabled == enabled && other.mediaShrink == mediaShrink

    override fun hashCode() = 31 * enabled.hashCode() + mediaShrink.hashCode()
}

class EpubReflowOptions(val plugins: EpubReflowPluginOptions = EpubReflowPluginOptions()) {
    companion object {
        fun parse(node: ObjectNode) =
            EpubReflowOptions(node.objectField("plugins")?.let { EpubReflowPluginOptions.parse(it) } ?: EpubReflowPluginOptions())
    }

    fun serialize(gen: JsonGenerator) {
        gen.writeFieldName("plugins"); gen.writeStartObject(); plugins.serialize(gen); gen.writeEndObject()
    }

    override fun equals(other: Any?) = other is EpubReflowOptions && other.plugins == plugins

    override fun hashCode() = plugins.hashCode()
}

enum class EpubRemoteResourcePolicyType {
    ALLOW_ALL,
}

class EpubRemoteResourceOptions(val policy: EpubRemoteResourcePolicyType = EpubRemoteResourcePolicyType.ALLOW_ALL) {
    companion object {
        fun parse(node: ObjectNode) = EpubRemoteResourceOptions(
            node.get("policy")?.asText()?.let { text ->
                EpubRemoteResourcePolicyType.values().firstOrNull { it.name == text }
                    ?: throw IOException("JsonParser: Unknown EpubRemoteResourcePolicyType '$text'")
            } ?: EpubRemoteResourcePolicyType.ALLOW_ALL
        )
    }

    fun serialize(gen: JsonGenerator) {
        gen.writeFieldName("policy"); gen.writeString(policy.name)
    }

    override fun equals(other: Any?) = other is EpubRemoteResourceOptions && other.policy == policy

    override fun hashCode() = policy.hashCode()
}

class EpubContentBlockOptions {
    companion object {
        fun parse(node: ObjectNode) = EpubContentBlockOptions()
    }

    fun serialize(gen: JsonGenerator) {}

    override fun equals(other: Any?) = other is EpubContentBlockOptions

    override fun hashCode() = javaClass.hashCode()
}

class EpubReaderPublicationCustomCssOptions {
    companion object {
        fun parse(node: ObjectNode) = EpubReaderPublicationCustomCssOptions()
    }

    fun serialize(gen: JsonGenerator) {}

    override fun equals(other: Any?) = other is EpubReaderPublicationCustomCssOptions

    override fun hashCode() = javaClass.hashCode()
}

class EpubElementWhitelistOptions {
    companion object {
        fun parse(node: ObjectNode) = EpubElementWhitelistOptions()
    }

    fun serialize(gen: JsonGenerator) {}

    override fun equals(other: Any?) = other is EpubElementWhitelistOptions

    override fun hashCode() = javaClass.hashCode()
}

class EpubFixedLayoutStyleOptions {
    companion object {
        fun parse(node: ObjectNode) = EpubFixedLayoutStyleOptions()
    }

    fun serialize(gen: JsonGenerator) {}

    override fun equals(other: Any?) = other is EpubFixedLayoutStyleOptions

    override fun hashCode() = javaClass.hashCode()
}

class EpubMediaOverlayOptions {
    companion object {
        fun parse(node: ObjectNode) = EpubMediaOverlayOptions()
    }

    fun serialize(gen: JsonGenerator) {}

    override fun equals(other: Any?) = other is EpubMediaOverlayOptions

    override fun hashCode() = javaClass.hashCode()
}

class EpubTextNodeSplitOptions {
    companion object {
        fun parse(node: ObjectNode) = EpubTextNodeSplitOptions()
    }

    fun serialize(gen: JsonGenerator) {}

    override fun equals(other: Any?) = other is EpubTextNodeSplitOptions

    override fun hashCode() = javaClass.hashCode()
}

/** How the page count is estimated; serialize writes the "type" that EpubReaderPublicationOptions.parse reads. */
sealed class EpubPageCountEstimationAlgorithm {
    abstract fun serialize(gen: JsonGenerator)

    override fun equals(other: Any?) = other != null && other.javaClass == javaClass

    override fun hashCode() = javaClass.hashCode()

    class FileSize : EpubPageCountEstimationAlgorithm() {
        companion object {
            fun parse(node: ObjectNode) = FileSize()
        }

        override fun serialize(gen: JsonGenerator) {
            gen.writeFieldName("type"); gen.writeString("FILE_SIZE")
        }
    }

    class Character : EpubPageCountEstimationAlgorithm() {
        companion object {
            fun parse(node: ObjectNode) = Character()
        }

        override fun serialize(gen: JsonGenerator) {
            gen.writeFieldName("type"); gen.writeString("CHARACTERS")
        }
    }
}
