/*
 * Notification actions whose values equal their constant names; fromValue ignores case and returns
 * null for unknown input.
 */
package com.dalnevia.domain.model

enum class PushNotificationType(val value: String) {
  OPEN_EXTERNAL_URL("OPEN_EXTERNAL_URL"),
  OPEN_APP_STORE("OPEN_APP_STORE");

  companion object {
    fun fromValue(value: String?): PushNotificationType? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
  }
}
