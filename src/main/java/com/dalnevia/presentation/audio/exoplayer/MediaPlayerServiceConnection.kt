/*
 * Connects the UI to the media playback service through a media browser, and mirrors the service's
 * state into flows and Compose state. Building the object starts the connection; once it succeeds,
 * a controller is created and its callback pushes each playback state into playBackState. The same
 * callback resolves each metadata change to an item of the loaded dea, fetching that item's
 * amplitudes in the background when it has none. Call load before playAudio, and use the transport
 * methods only after connecting, since they read the controller made in onConnected.
 */
package com.dalnevia.presentation.audio.exoplayer

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownloadItem
import com.dalnevia.domain.usecase.GetDeaDownloadItemAmplitudes
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.audio.constants.AudioConstants
import com.dalnevia.presentation.audio.service.MediaPlayerService
import com.dalnevia.presentation.di.DaggerPresentationComponent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MediaPlayerServiceConnection @Inject constructor(application: Application) {
    private val _playBackState = MutableStateFlow<PlaybackStateCompat?>(null)
    private val _isConnected = MutableStateFlow(false)

    lateinit var mediaControllerCompat: MediaControllerCompat

    /**
     * Property initializers run before any connection can complete, so _isConnected is still false
     * here and both modes start at 0 until setShuffleMode or setRepeatMode changes them.
     */
    val shuffleMode = mutableIntStateOf(currentShuffleMode())
    val repeatMode = mutableIntStateOf(currentRepeatMode())
    val playBackState: StateFlow<PlaybackStateCompat?>
        get() = _playBackState
    val isConnected: StateFlow<Boolean>
        get() = _isConnected
    /**
     * Taken from the media browser, which only has a root once it is connected.
     */
    val rootMediaId: String
        get() = mediaBrowser.root
    /**
     * Reads the lateinit controller, so any transport call made before onConnected throws.
     */
    val transportControl: MediaControllerCompat.TransportControls
        get() = mediaControllerCompat.transportControls
    val currentSpeed = mutableFloatStateOf(1f)
    /**
     * This is the speed the service last reported, which can lag behind currentSpeed right after
     * setPlaybackSpeed.
     */
    val playbackSpeed: Float?
        get() = playBackState.value?.playbackSpeed
    val currentPlayingDea = mutableStateOf<Dea?>(null)
    val currentPlayingDeaItem = mutableStateOf<DeaDownloadItem?>(null)
    /**
     * Amplitudes for the playing item; emptied while a fetch for that item is in progress.
     */
    val currentPlayingDeaItemAmplitudes = mutableStateOf<List<Int>>(emptyList())

    /**
     * Filled by the injection in the init block; only the metadata callback uses it.
     */
    @Inject
    lateinit var getDeaDownloadItemAmplitudes: GetDeaDownloadItemAmplitudes

    fun load(dea: Dea) {
        currentPlayingDea.value = dea
        this.refreshMediaBrowserChildren()
    }

    fun playAudio(deaItem: DeaDownloadItem) {
        // Relies on load having set currentPlayingDea, because the media id starts with that dea's
        // id.
        val bundle =
            Bundle().apply {
                // The service plays the item whose media id (dea id followed by item href) this holds.
                this.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, currentPlayingDea.value?.id + deaItem.itemHref)
            }
        mediaBrowser.sendCustomAction(AudioConstants.START_MEDIA_PLAY_ACTION, bundle, null)
    }

    fun fastForward(seconds: Int = 10) {
        playBackState.value?.let {
            // Example: position 30000 ms reported 2000 ms ago at speed 1.5 gives 30000 + 2000 ×
            // 1.5 = 33000, so a 10 second jump seeks to 43000. Nothing happens before the first
            // state arrives.
            var currentPos = it.position
            // While playing, the reported position is extrapolated from the last update time
            if (it.state == PlaybackStateCompat.STATE_PLAYING) {
                val elapsed = SystemClock.elapsedRealtime() - it.lastPositionUpdateTime
                currentPos = (it.position + elapsed * it.playbackSpeed).toLong()
            }
            transportControl.seekTo(currentPos + seconds * 1000)
        }
    }

    fun rewind(seconds: Int = 10) {
        playBackState.value?.let {
            var currentPos = it.position
            // While playing, the reported position is extrapolated from the last update time
            if (it.state == PlaybackStateCompat.STATE_PLAYING) {
                val elapsed = SystemClock.elapsedRealtime() - it.lastPositionUpdateTime
                currentPos = (it.position + elapsed * it.playbackSpeed).toLong()
            }
            // Same estimate as fastForward, minus seconds × 1000; from an estimated 33000 ms, a 10
            // second rewind seeks to 23000.
            transportControl.seekTo(currentPos - seconds * 1000)
        }
    }

    fun skipToPrevious() {
        transportControl.skipToPrevious()
    }

    fun skipToNext() {
        transportControl.skipToNext()
    }

    fun setShuffleMode(mode: Int) {
        // The local value is set at once, without waiting for the service to report the new mode.
        shuffleMode.intValue = mode
        transportControl.setShuffleMode(mode)
    }

    fun setRepeatMode(mode: Int) {
        repeatMode.intValue = mode
        transportControl.setRepeatMode(mode)
    }

    private fun currentRepeatMode(): Int {
        // Returns 0 while disconnected, so the lateinit controller is not read before it exists.
        return if (_isConnected.value) mediaControllerCompat.repeatMode else 0
    }

    fun currentShuffleMode(): Int {
        return if (_isConnected.value) mediaControllerCompat.shuffleMode else 0
    }

    fun setPlaybackSpeed(speed: Float) {
        currentSpeed.floatValue = speed
        // The service gets the new speed through a custom action rather than a transport control.
        this.refreshPlaybackSpeed()
    }

    fun subscribe(
        parentId: String,
        callBack: MediaBrowserCompat.SubscriptionCallback
    ) {
        mediaBrowser.subscribe(parentId, callBack)
    }

    fun unSubscribe(
        parentId: String,
        callBack: MediaBrowserCompat.SubscriptionCallback
    ) {
        mediaBrowser.unsubscribe(parentId, callBack)
    }

    private inner class MediaBrowserConnectionCallBack(
        private val context: Context
    ) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            _isConnected.value = true
            // Each connection builds a new controller from that connection's session token and
            // registers a fresh callback on it.
            mediaControllerCompat = MediaControllerCompat(
                context,
                mediaBrowser.sessionToken
            ).apply {
                registerCallback(MediaControllerCallBack())
            }
        }

        override fun onConnectionSuspended() {
            // Only the flag changes; mediaControllerCompat keeps the controller from the last
            // connection.
            _isConnected.value = false
        }

        override fun onConnectionFailed() {
            _isConnected.value = false
        }
    }

    inner class MediaControllerCallBack : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            // Every update replaces the flow value, including a null state.
            _playBackState.value = state
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            // Media ids are the dea id followed by the item href
            currentPlayingDeaItem.value =
                currentPlayingDea.value?.downloadInfo?.items?.firstOrNull {
                    item ->
                    "${currentPlayingDea.value?.id}${item.itemHref}" ==
                        metadata?.description?.mediaId
                }
            if (currentPlayingDeaItem.value != null) {
                // The fetch below stores the amplitudes on the item itself, so a later metadata
                // change for the same item takes the else branch and reuses them without fetching
                // again.
                if (currentPlayingDeaItem.value!!.amplitudes.isEmpty()) {
                    currentPlayingDeaItemAmplitudes.value = emptyList()
                    // Read now: both may change or be cleared before the job runs.
                    val deaId = currentPlayingDea.value?.id!!
                    val deaItem = currentPlayingDeaItem.value!!
                    GlobalScope.launch(Dispatchers.IO) {
                        val deaItemWithAmplitudes = getDeaDownloadItemAmplitudes(
                            deaId,
                            deaItem
                        )
                        // Only publish if the item is still the one playing
                        if (currentPlayingDeaItem.value?.itemHref == deaItemWithAmplitudes.itemHref) if (deaItemWithAmplitudes.amplitudes.isNotEmpty()) currentPlayingDeaItemAmplitudes.value =
                            deaItemWithAmplitudes.amplitudes
                    }
                } else currentPlayingDeaItemAmplitudes.value = currentPlayingDeaItem.value!!.amplitudes
            }
        }

        /**
         * Calls the injected use case with the dea id, the item href and the download URL. On an
         * error or an empty success, the item is returned with its amplitudes unchanged.
         */
        private suspend fun getDeaDownloadItemAmplitudes(
            bookId: String,
            deaItem: DeaDownloadItem
        ): DeaDownloadItem {
            when (
                val result =
                    getDeaDownloadItemAmplitudes.invoke(
                        bookId,
                        deaItem.itemHref,
                        deaItem.downloadUrl
                    )
            ) {
                is Result.Error -> { }
                is Result.Success -> {
                    // Mutates the passed item, which is the same object held in the loaded dea's
                    // item list.
                    if (result.data.isNotEmpty()) deaItem.amplitudes = result.data
                }
            }
            return deaItem
        }
        override fun onSessionDestroyed() {
            super.onSessionDestroyed()
            // Reuses the connection callback, so a destroyed session also marks the service as
            // disconnected.
            mediaBrowserServiceCallback.onConnectionSuspended()
        }
    }

    /**
     * Initialized before mediaBrowser, whose constructor receives it.
     */
    private val mediaBrowserServiceCallback =
        MediaBrowserConnectionCallBack(application)

    private val mediaBrowser =
        MediaBrowserCompat(
            application,
            ComponentName(
                application,
                MediaPlayerService::class.java
            ),
            mediaBrowserServiceCallback,
            null
        ).apply {
            // Connecting is asynchronous; the callback's onConnected runs later.
            connect()
        }

    init {
        // Fills the @Inject fields, such as the amplitude use case, through a component built for
        // this application.
        DaggerPresentationComponent.builder().application(application).build().inject(this)
    }

    private fun refreshMediaBrowserChildren() {
        val bundle =
            Bundle().apply {
            }

        // The dea is handed to the service through a static setter before the refresh action is
        // sent, so it is already in place when the action arrives.
        MediaPlayerService.setCurrentDea(currentPlayingDea.value)
        mediaBrowser.sendCustomAction(AudioConstants.REFRESH_MEDIA_PLAY_ACTION, bundle, null)
    }

    private fun refreshPlaybackSpeed() {
        val bundle =
            Bundle().apply {
                // The service reads the speed under the "speed" key.
                this.putFloat("speed", this@MediaPlayerServiceConnection.currentSpeed.floatValue)
            }
        mediaBrowser.sendCustomAction(AudioConstants.REFRESH_PLAYBACK_SPEED_ACTION, bundle, null)
    }
}
