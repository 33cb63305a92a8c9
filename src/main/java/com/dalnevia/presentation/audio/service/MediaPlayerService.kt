/*
 * Runs audio playback as a service that clients bind to and that becomes a started, foreground
 * service once its notification is ongoing. A client stores a dea with setCurrentDea, and then a
 * REFRESH custom action or a play-from-media-id command loads that dea's items through MediaSource
 * into the ExoPlayer. Session callbacks turn transport commands into player calls. Player events
 * come back through PlayerListener into publishState and publishMetadata, which rewrite the
 * session, while a main-looper runnable refreshes currentDuration every second. The notification
 * listener moves the service into and out of the foreground, and onDestroy tears everything down
 * in order.
 */
package com.dalnevia.presentation.audio.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.mutableLongStateOf
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import com.dalnevia.domain.model.Dea
import com.dalnevia.presentation.audio.constants.AudioConstants
import com.dalnevia.presentation.audio.exoplayer.MediaPlayerNotificationManager
import com.dalnevia.presentation.audio.exoplayer.MediaSource
import com.dalnevia.presentation.di.DaggerPresentationComponent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import javax.inject.Inject

/**
 * The audio playback service. MediaPlayerServiceConnection binds to it as a media browser: the
 * browse root holds the items of the current dea, custom actions load a dea (setCurrentDea first)
 * and set the speed, and the media session takes the transport commands. It owns the injected
 * ExoPlayer and mirrors the player into the session (state, position in ms, metadata whose media id
 * is dea.id + itemHref, repeat and shuffle) and into currentDuration (seconds).
 */
class MediaPlayerService : MediaBrowserServiceCompat() {

    /**
     * Filled by the Dagger inject call in onCreate, like exoPlayer below, so neither may be read
     * before that call.
     */
    @Inject
    lateinit var dataSourceFactory: CacheDataSource.Factory

    @Inject
    lateinit var exoPlayer: ExoPlayer

    /**
     * The code uses an index into mediaSource.audioMediaMetaData as the player's item index, in
     * onPlayFromMediaId and in publishMetadata.
     */
    private val mediaSource = MediaSource()
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var notificationManager: MediaPlayerNotificationManager
    /**
     * Runs updateDuration, so currentDuration, a Compose state, is written on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val playerListener = PlayerListener()
    // The dea whose items the player holds now.
    private var loadedDea: Dea? = null
    /**
     * Guards against calling startForeground twice.
     */
    private var isForeground = false
    /**
     * Set only once and never reset here, so showNotification runs at most once per service
     * instance.
     */
    private var notificationShown = false

    companion object {
        /**
         * Duration of the current item in seconds, 0 while unknown.
         */
        val currentDuration = mutableLongStateOf(0L)

        @Volatile
        private var currentDea: Dea? = null

        /**
         * The dea the next REFRESH action (or a play command sent before it) loads.
         */
        fun setCurrentDea(dea: Dea?) {
            currentDea = dea
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must come first, because the listener registration below and publishState use the
        // injected player.
        DaggerPresentationComponent.builder().application(application).build().inject(this)

        // The launch intent can be null, and then no session activity is set.
        val sessionActivity = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        mediaSession = MediaSessionCompat(this, "MediaPlayerService").apply {
            sessionActivity?.let { setSessionActivity(it) }
            setCallback(SessionCallback())
            isActive = true
        }
        // Browser clients can only connect to the session once this token is set.
        sessionToken = mediaSession.sessionToken
        notificationManager = MediaPlayerNotificationManager(this, mediaSession.sessionToken, NotificationListener())
        exoPlayer.addListener(playerListener)
        // Gives the session a first state (STATE_NONE while the player is idle) before any player
        // event arrives, then starts the duration loop.
        publishState()
        handler.post(updateDuration)
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        // Every client gets the same root, and onLoadChildren matches its id.
        return BrowserRoot(AudioConstants.MEDIA_ROOT_ID, null)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        if (parentId == AudioConstants.MEDIA_ROOT_ID) {
            // Null entries from asMediaItem are dropped.
            result.sendResult(mediaSource.asMediaItem().filterNotNull().toMutableList())
        } else {
            result.sendResult(mutableListOf())
        }
    }

    override fun onCustomAction(action: String, extras: Bundle?, result: Result<Bundle>) {
        when (action) {
            AudioConstants.REFRESH_MEDIA_PLAY_ACTION -> {
                // With no stored dea nothing loads, but subscribers are still told to reload and
                // receive the current list again.
                currentDea?.let { load(it) }
                notifyChildrenChanged(AudioConstants.MEDIA_ROOT_ID)
            }
            AudioConstants.REFRESH_PLAYBACK_SPEED_ACTION -> {
                // Missing extras or a missing key give a speed of 1f.
                val speed = extras?.getFloat("speed", 1f) ?: 1f
                mediaSource.playbackSpeed = speed
                exoPlayer.setPlaybackSpeed(speed)
            }
            // With a media id in the extras, that item is played, as by the session's play-from-media-id.
            AudioConstants.START_MEDIA_PLAY_ACTION -> extras?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let { mediaSession.controller.transportControls.playFromMediaId(it, null) } ?: play()
        }
        // Every action, unknown ones included, is answered with a null bundle so the caller's
        // callback completes.
        result.sendResult(null)
    }

    /**
     * Puts the dea's items into the player, in play order. Returns false for a dea without them.
     */
    private fun load(dea: Dea): Boolean {
        // For example, a dea whose downloadInfo or playOrder is null returns false and leaves the
        // player and loadedDea unchanged.
        if (dea.downloadInfo?.playOrder == null) return false
        mediaSource.refresh(dea)
        exoPlayer.setMediaSource(mediaSource.asMediaSource(dataSourceFactory))
        exoPlayer.prepare()
        // Compared by identity in onPlayFromMediaId, so an equal but distinct Dea instance is
        // loaded again.
        loadedDea = dea
        return true
    }

    private fun play() {
        // After onStop or onTaskRemoved the player is idle and must be prepared before it can play
        // again. This is skipped when it holds no items.
        if (exoPlayer.playbackState == Player.STATE_IDLE && exoPlayer.mediaItemCount > 0) exoPlayer.prepare()
        // An ended player would not restart on play(), so it rewinds to the start of the current
        // item first.
        if (exoPlayer.playbackState == Player.STATE_ENDED) exoPlayer.seekTo(exoPlayer.currentMediaItemIndex, 0)
        exoPlayer.play()
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // The REFRESH action travels over the browser connection and this command over the
            // session, so it may arrive first: then the stored dea is loaded here.
            val dea = currentDea
            if (dea != null && dea !== loadedDea) load(dea)
            // For example, an id that none of the loaded items carries gives -1, and the command
            // is ignored.
            val index = mediaSource.audioMediaMetaData.indexOfFirst { it.description.mediaId == mediaId }
            if (index < 0) return
            exoPlayer.seekTo(index, 0)
            play()
        }

        override fun onPlay() = play()

        override fun onPause() = exoPlayer.pause()

        override fun onStop() = exoPlayer.stop()

        override fun onSeekTo(pos: Long) {
            val duration = exoPlayer.duration
            // With a 60000 ms duration, 75000 becomes 60000 and -5 becomes 0. While the duration
            // is unknown, only the lower bound applies.
            exoPlayer.seekTo(if (duration == C.TIME_UNSET) pos.coerceAtLeast(0) else pos.coerceIn(0, duration))
        }

        override fun onSkipToNext() {
            if (exoPlayer.hasNextMediaItem()) exoPlayer.seekToNextMediaItem()
        }

        override fun onSkipToPrevious() {
            // On the first item this rewinds the current one to 0.
            if (exoPlayer.hasPreviousMediaItem()) exoPlayer.seekToPreviousMediaItem() else exoPlayer.seekTo(0)
        }

        override fun onSetShuffleMode(shuffleMode: Int) {
            // Any mode other than NONE, so ALL or GROUP, turns shuffle on, and the session echoes
            // the requested mode back to controllers.
            exoPlayer.shuffleModeEnabled = shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_NONE
            mediaSession.setShuffleMode(shuffleMode)
        }

        override fun onSetRepeatMode(repeatMode: Int) {
            exoPlayer.repeatMode = when (repeatMode) {
                PlaybackStateCompat.REPEAT_MODE_ONE -> Player.REPEAT_MODE_ONE
                // GROUP maps to ALL, while the session keeps the value it was asked for.
                PlaybackStateCompat.REPEAT_MODE_ALL, PlaybackStateCompat.REPEAT_MODE_GROUP -> Player.REPEAT_MODE_ALL
                else -> Player.REPEAT_MODE_OFF
            }
            mediaSession.setRepeatMode(repeatMode)
        }
    }

    private inner class PlayerListener : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // onEvents fires once per batch of player changes, so the state is republished once
            // per batch.
            publishState()
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            publishMetadata()
        }

        override fun onPlayerError(error: PlaybackException) {
            publishState()
        }
    }

    private fun publishState() {
        val state = when {
            // An error outranks whatever playbackState reports.
            exoPlayer.playerError != null -> PlaybackStateCompat.STATE_ERROR
            // A player that is buffering while not set to play is shown as paused.
            exoPlayer.playbackState == Player.STATE_BUFFERING ->
                if (exoPlayer.playWhenReady) PlaybackStateCompat.STATE_BUFFERING else PlaybackStateCompat.STATE_PAUSED
            exoPlayer.playbackState == Player.STATE_READY ->
                if (exoPlayer.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            exoPlayer.playbackState == Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
        // Position, speed and elapsedRealtime let controllers extrapolate the position between
        // updates. The action set is the same in every state.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                        PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE or PlaybackStateCompat.ACTION_SET_REPEAT_MODE
                )
                .setState(state, exoPlayer.currentPosition, exoPlayer.playbackParameters.speed, SystemClock.elapsedRealtime())
                .setBufferedPosition(exoPlayer.bufferedPosition)
                .build()
        )
        // Refreshes the duration with every state change. Because run() reschedules itself, the
        // one-second loop restarts from here.
        updateDuration.run()
        // The notification appears only while playing with metadata present, so a first play
        // before any item transition does not show it.
        if (state == PlaybackStateCompat.STATE_PLAYING && !notificationShown && mediaSession.controller.metadata != null) {
            notificationManager.showNotification(exoPlayer)
            notificationShown = true
        }
    }

    private fun publishMetadata() {
        // getOrNull leaves the old metadata in place when the index falls outside the list, for
        // example while nothing is loaded.
        mediaSource.audioMediaMetaData.getOrNull(exoPlayer.currentMediaItemIndex)?.let { mediaSession.setMetadata(it) }
    }

    // Keeps currentDuration in step with the player while the service lives.
    private val updateDuration: Runnable = object : Runnable {
        override fun run() {
            val duration = exoPlayer.duration
            // For example, 183500 ms becomes 183 s, since integer division truncates.
            currentDuration.longValue = if (duration == C.TIME_UNSET) 0L else duration / 1000
            // Removing before posting keeps a single pending run, even when publishState calls
            // run() directly.
            handler.removeCallbacks(this)
            handler.postDelayed(this, AudioConstants.PLAYBACK_UPDATE_INTERVAL)
        }
    }

    private inner class NotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
            // The foreground service type is media playback from Q onward and 0 below it.
            if (ongoing && !isForeground) {
                // Started as well as bound, so playback outlives the browser connection.
                ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, MediaPlayerService::class.java))
                ServiceCompat.startForeground(
                    this@MediaPlayerService, notificationId, notification,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK else 0
                )
                isForeground = true
            } else if (!ongoing && isForeground) {
                // DETACH keeps the notification visible after the service leaves the foreground.
                ServiceCompat.stopForeground(this@MediaPlayerService, ServiceCompat.STOP_FOREGROUND_DETACH)
                isForeground = false
            }
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            // Dismissal removes the notification and ends the started state. The service is
            // destroyed once no client is bound.
            ServiceCompat.stopForeground(this@MediaPlayerService, ServiceCompat.STOP_FOREGROUND_REMOVE)
            isForeground = false
            stopSelf()
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Stops playback before ending the started state.
        exoPlayer.stop()
        stopSelf()
    }

    override fun onDestroy() {
        // The loop is stopped and the listener removed before release, so neither reaches the
        // released player.
        handler.removeCallbacks(updateDuration)
        notificationManager.hideNotification()
        exoPlayer.removeListener(playerListener)
        exoPlayer.release()
        mediaSession.isActive = false
        mediaSession.release()
        super.onDestroy()
    }
}
