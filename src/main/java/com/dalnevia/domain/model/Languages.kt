/*
 * Maps language codes to constants; fromValue ignores case and returns SYSTEM_DEFAULT for null or
 * unmatched codes, so it never returns null.
 */
package com.dalnevia.domain.model

enum class Languages(val value: String) {
  ENGLISH("en-us"),
  SPANISH("es"),
  SYSTEM_DEFAULT("system-default");

  companion object {
    fun fromValue(value: String?): Languages = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: SYSTEM_DEFAULT
  }
}
