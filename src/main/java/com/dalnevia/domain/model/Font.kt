/*
 * Reader font choices keyed by their string values.
 */
package com.dalnevia.domain.model

enum class Font(val value: String) {
  BOOK_DEFAULT("book-default"),
  SERIF("serif"),
  SANS_SERIF("sans-serif"),
  CURSIVE("cursive"),
  FANTASY("fantasy"),
  OPEN_DYSLEXIC("open-dyslexic"),
  MONOSPACE("monospace");

  companion object {
    /**
     * Matches ignoring case, so "SERIF" gives SERIF, while null or an unknown value such as
     * "arial" falls back to BOOK_DEFAULT.
     */
    fun fromValue(value: String?): Font = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: BOOK_DEFAULT
  }
}
