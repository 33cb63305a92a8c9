/*
 * Builds an ExoPlayer PlayerNotificationManager for the playback notification and shows or hides
 * it by attaching or detaching a Player. The init block creates a media controller from the
 * session token and hands it to an inner adapter. That adapter reads the title, subtitle, content
 * intent and icon URI from the session's current metadata each time the notification asks. The
 * large icon is fetched over HTTP in a background coroutine and cached with its URI, so the
 * notification first gets no icon and is updated later through the callback. Callers pass a player
 * to showNotification and call hideNotification to take it away.
 */
package com.dalnevia.presentation.audio.exoplayer

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.annotation.Nullable
import androidx.annotation.WorkerThread
import com.dalnevia.presentation.R
import com.dalnevia.presentation.audio.constants.AudioConstants
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MediaPlayerNotificationManager(
    context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
)  {
    /**
     * Built once in init and never replaced; showing and hiding only change which player it
     * follows.
     */
    private val notificationManager: PlayerNotificationManager

    init {
        val controller = MediaControllerCompat(context, sessionToken)
        notificationManager = PlayerNotificationManager
                .Builder(context,
                    AudioConstants.PLAYBACK_NOTIFICATION_ID,
                    AudioConstants.PLAYBACK_NOTIFICATION_CHANNEL_ID
                )
                .setMediaDescriptionAdapter(DescriptionAdapter(controller))
                .setNotificationListener(notificationListener)
                .setChannelNameResourceId(R.string.notification_channel)
                .setChannelDescriptionResourceId(R.string.notification_channel_description)
                .build()
            .apply {
                // Ties the notification's media style to the same session whose controller
                // supplies the metadata.
                setMediaSessionToken(sessionToken)
                setSmallIcon(R.drawable.ic_notification_icon)
                // Rewind and fast-forward buttons are turned off, and the builder's other default
                // actions stay.
                setUseRewindAction(false)
                setUseFastForwardAction(false)
            }
    }

    fun hideNotification() {
        // Passing null detaches the player, and the library then cancels the notification.
        notificationManager.setPlayer(null)
    }

    fun showNotification(player: Player) {
        notificationManager.setPlayer(player)
    }

    private inner class DescriptionAdapter(private val controller: MediaControllerCompat) :
        PlayerNotificationManager.MediaDescriptionAdapter {
        // The last icon downloaded, with the URI it came from.
        private var icon: Pair<Uri?, Bitmap>? = null

        override fun getCurrentContentTitle(player: Player):CharSequence {
            return controller.metadata.description.title.toString()
        }

        @Nullable
        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            return controller.sessionActivity
        }

        @Nullable
        override fun getCurrentContentText(player: Player): CharSequence? {
            return controller.metadata.description.subtitle
        }

        @Nullable
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            // The download runs off the calling (main) thread and hands the bitmap to the callback;
            // kept, it is returned at once while the item's icon URI stays the same.
            val iconUri = controller.metadata.description.iconUri
            // If a bitmap is cached for the same URI, including a null URI, it is returned at once
            // and no download starts.
            icon?.takeIf { it.first == iconUri }?.let { return it.second }
            GlobalScope.launch {
                getBitmapFromUrl(iconUri.toString())?.let { bitmap ->
                    icon = iconUri to bitmap
                    callback.onBitmap(bitmap)
                }
            }
            // Until the download finishes, the notification shows no large icon, and a failed
            // download leaves it without one.
            return null
        }

        @WorkerThread
        private suspend fun getBitmapFromUrl(url: String): Bitmap? = withContext(Dispatchers.IO) {
            try {
                val url = URL(url)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                // decodeStream gives null for data it cannot decode, so the caller then neither
                // caches the result nor calls back.
                val bitmap = connection.inputStream.use { BitmapFactory.decodeStream(it) }
                connection.disconnect()
                return@withContext bitmap
            } catch (e: IOException) {
                e.printStackTrace()
                return@withContext null
            }
        }
    }
}
