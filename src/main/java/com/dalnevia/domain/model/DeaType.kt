/*
 * Maps type strings to constants; fromValue ignores case and returns null for null or unknown
 * input.
 */
package com.dalnevia.domain.model

enum class DeaType(val value: String) {
  AUDIOBOOK("audiobook"),
  MUSIC("music"),
  BOOK("book"),
  VIDEO("video");

  companion object {
    fun fromValue(value: String?): DeaType? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
  }
}
