/*
 * Receives FCM messages and token refreshes, and turns notification payloads into system
 * notifications. The data payload travels alongside. Inside sendNotification it is handed to
 * PushNotificationMapper, and a recognised type replaces the default MainActivity intent with a
 * browser or store intent. Its presence also triggers either a WorkManager job or immediate
 * handling. The notification's image is downloaded synchronously over HttpURLConnection before the
 * notification is posted. A refreshed token is passed to a newly constructed PushViewModel, which
 * registers and stores it.
 */
package com.dalnevia.presentation.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.dalnevia.R
import com.dalnevia.domain.model.PushNotificationType
import com.dalnevia.presentation.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class BookMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "BookMessagingService"
    }

    /**
     * Logs the incoming FCM message, handles its data payload and shows a notification
     * when the message carries a notification payload.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)
        // Starts empty so that a message with only a notification payload still reaches
        // sendNotification, where the mapper finds no type and the default MainActivity intent is
        // kept.
        var data: Map<String, String> = emptyMap()

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            data = remoteMessage.data

            // Chooses between deferring the data work to MyWorker through WorkManager and handling
            // it on the current thread.
            if (needsToBeScheduled()) {
                scheduleJob()
            } else {
                handleNow()
            }
        }

        // Check if message contains a notification payload.
        val notification = remoteMessage.notification
        // A data-only message stops here, so no notification is shown for it.
        if (notification != null) {
            Log.d(TAG, "Message Notification Body: " + notification.body)
            sendNotification(notification, data)
        }
    }

    /**
     * Called when the FCM registration token is updated; the new token is passed to [PushViewModel].
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        // A new PushViewModel is built for each token and builds its own Dagger component; its
        // setPushToken blocks this callback until the token has been sent and stored.
        PushViewModel(application).setPushToken(token)
    }

    /**
     * Schedule async work using WorkManager.
     */
    private fun scheduleJob() {
        // One-time request with no constraints and no input data, so MyWorker receives nothing
        // from the message.
        val work = OneTimeWorkRequest.Builder(MyWorker::class.java).build()
        WorkManager.getInstance(this).beginWith(work).enqueue()
    }

    /**
     * Handles the data payload immediately; currently only logs.
     */
    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private fun sendNotification(notification: RemoteMessage.Notification, data: Map<String, String>) {
        val context = this@BookMessagingService

        // Default tap target; CLEAR_TOP brings an existing MainActivity forward and finishes
        // activities above it instead of stacking another instance.
        var pushUrlIntoActivity = Intent(this, MainActivity::class.java)
        pushUrlIntoActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Null when the type is unknown or a required key is missing, e.g. OPEN_EXTERNAL_URL
        // without redirectUrl, which leaves the MainActivity intent in place.
        val pushNotification = PushNotificationMapper.toModel(data)
        if (pushNotification != null) {
            if (pushNotification.type == PushNotificationType.OPEN_EXTERNAL_URL) {
                pushUrlIntoActivity = Intent(Intent.ACTION_VIEW, Uri.parse(pushNotification.redirectUrl))
            } else if (pushNotification.type == PushNotificationType.OPEN_APP_STORE) {
                pushUrlIntoActivity = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnevia"))
            }
        }

        // FLAG_IMMUTABLE keeps the wrapped intent from being altered by whoever fires it; request
        // code 0 is shared by every notification.
        val pendingIntent = PendingIntent.getActivity(this, 0, pushUrlIntoActivity, PendingIntent.FLAG_IMMUTABLE)

        val channelId = "fcm_default_channel"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // imageUrl is nullable, and null.toString() yields "null"; URL then throws
        // MalformedURLException, which is an IOException, so getBitmapFromUrl returns null and the
        // style shows no picture.
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigPictureStyle()
                .bigPicture(getBitmapFromUrl(notification.imageUrl.toString())))

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification must target an existing channel; re-creating
            // an existing channel id only updates its name and description, so this can run for
            // every message.
            val channel = NotificationChannel(channelId,
                getString(R.string.push_channel_title),
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 makes each new push replace the one already shown rather than add
        // another.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * Blocks while connecting and reading. Returns null on any IOException, including a malformed
     * URL, and also when BitmapFactory cannot decode the stream.
     */
    private fun getBitmapFromUrl(src: String): Bitmap? {
        return try {
            val url = URL(src)
            val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
            connection.setDoInput(true)
            connection.connect()
            val input: InputStream = connection.getInputStream()
            // use closes the stream whether decoding finishes or throws.
            val myBitmap = input.use { BitmapFactory.decodeStream(it) }
            connection.disconnect()
            myBitmap
        } catch (e: IOException) {
            // Log exception
            e.printStackTrace()
            null
        }
    }

    /**
     * Determine whether work needs to be scheduled.
     */
    private fun needsToBeScheduled(): Boolean {
        return false
    }

    /**
     * Worker for deferred handling of message data; currently does nothing.
     */
    class MyWorker(appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {

        /**
         * Returns success without reading any input, so a scheduled job completes immediately.
         */
        override fun doWork(): Result {
            return Result.success()
        }
    }
}
