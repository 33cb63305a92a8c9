/*
 * Holds the action names, media root ID, notification IDs and refresh interval shared across audio
 * playback. MediaPlayerNotificationManager passes the notification ID and channel ID to its
 * notification builder.
 */
package com.dalnevia.presentation.audio.constants

object AudioConstants {
    const val START_MEDIA_PLAY_ACTION = "START_MEDIA_PLAY_ACTION"
    const val REFRESH_MEDIA_PLAY_ACTION = "REFRESH_MEDIA_PLAY_ACTION "
    const val REFRESH_PLAYBACK_SPEED_ACTION = "REFRESH_PLAYBACK_SPEED_ACTION "
    const val MEDIA_ROOT_ID = "hhdsjhkfsjdjhdhhd"
    const val PLAYBACK_NOTIFICATION_CHANNEL_ID = "dhfsjhdsjdhdhhdhdh"
    const val PLAYBACK_NOTIFICATION_ID = 1267
    const val PLAYBACK_UPDATE_INTERVAL = 1000L
}
