/*
 * Reader themes parsed ignoring case, with underscored values such as "dark_contrast"; null or
 * unknown input falls back to SYSTEM_DEFAULT.
 */
package com.dalnevia.domain.model

enum class ReaderTheme(val value: String) {
  LIGHT("light"),
  DARK("dark"),
  PAPER("paper"),
  DARK_CONTRAST("dark_contrast"),
  SYSTEM_DEFAULT("system_default");

  companion object {
    fun fromValue(value: String?): ReaderTheme = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: SYSTEM_DEFAULT
  }
}
