/*
 * Parses platform names ignoring case; null or unknown strings default to MOBILE, not WEB.
 */
package com.dalnevia.domain.model

enum class Platform(val value: String) {
  WEB("web"),
  MOBILE("mobile"),
  TABLET("tablet");

  companion object {
    fun fromValue(value: String?): Platform = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: MOBILE
  }
}
