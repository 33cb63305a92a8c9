/*
 * Carries a notification's message and user ids, action type, and optional image and redirect
 * URLs.
 */
package com.dalnevia.domain.model

data class PushNotification(
  val messageId: String,
  val userId: String,
  val type: PushNotificationType,
  val imageUrl: String?,
  val redirectUrl: String?
)
