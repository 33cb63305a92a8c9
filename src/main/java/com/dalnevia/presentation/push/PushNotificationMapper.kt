/*
 * Converts an FCM data map into a PushNotification. It returns null unless the "type" value maps
 * to a known PushNotificationType and the keys that type requires are present. Both handled types
 * require messageId and userId; OPEN_EXTERNAL_URL also requires redirectUrl, and imageUrl is
 * optional everywhere.
 */
package com.dalnevia.presentation.push

import com.dalnevia.domain.model.PushNotification
import com.dalnevia.domain.model.PushNotificationType

object PushNotificationMapper {
    fun toModel(map: Map<String, String>): PushNotification? {
        // fromValue receives null when "type" is absent; a null result skips the when and the
        // method returns null.
        val pushNotificationType = PushNotificationType.fromValue(map["type"])
        var pushNotification: PushNotification? = null
        pushNotificationType?.let {
            when (pushNotificationType) {
                PushNotificationType.OPEN_APP_STORE -> {
                    // The store type needs no redirectUrl, so {type, messageId, userId} is enough;
                    // the !! below are covered by these null checks.
                    if (map["messageId"] != null && map["userId"] != null) {
                        pushNotification = PushNotification(
                            messageId = map["messageId"]!!,
                            userId = map["userId"]!!,
                            type = pushNotificationType,
                            imageUrl = map["imageUrl"],
                            redirectUrl = map["redirectUrl"]
                        )
                    }
                }
                PushNotificationType.OPEN_EXTERNAL_URL -> {
                    // redirectUrl is required here because sendNotification parses it into an
                    // ACTION_VIEW intent.
                    if (map["messageId"] != null && map["userId"] != null && map["redirectUrl"] != null) {
                        pushNotification = PushNotification(
                            messageId = map["messageId"]!!,
                            userId = map["userId"]!!,
                            type = pushNotificationType,
                            imageUrl = map["imageUrl"],
                            redirectUrl = map["redirectUrl"]
                        )
                    }
                }
            }
        }
        return pushNotification
    }
}
