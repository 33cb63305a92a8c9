/*
 * Holds named, typed binary data and overrides equals and hashCode so that two instances with the
 * same name, media type and bytes compare equal.
 */
package com.dalnevia.domain.model

data class DeaLPFZipFile(
  val name: String,
  val mediaType: String,
  val data: ByteArray
) {
  // Compares the byte content, not the array reference
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Rejects null and any object whose runtime class differs, including subclasses.
    if (javaClass != other?.javaClass) return false
    other as DeaLPFZipFile
    if (name != other.name) return false
    if (mediaType != other.mediaType) return false
    if (!data.contentEquals(other.data)) return false
    return true
  }

  /**
   * Hashes the same three fields that equals compares, using contentHashCode so that equal byte
   * contents give equal hashes, as hash-based collections need.
   */
  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + mediaType.hashCode()
    result = 31 * result + data.contentHashCode()
    return result
  }
}
