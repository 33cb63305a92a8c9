package com.dalnevia.data.datasource.entity

/**
 * A zipped download package (all files of one Dea) as it sits in storage.
 */
data class LPFZipFile(
    val name: String,
    val data: ByteArray
) {
    // Compares the byte content, not the array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LPFZipFile
        if (name != other.name) return false
        if (!data.contentEquals(other.data)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }
}
