/*
 * Plays a dea's audio from the UI by passing commands to a media-browser service connection and
 * copying its playback state into Compose state. The first init block injects the dependencies,
 * and the property initializers after it read them, so that block must stay first. During
 * construction, updatePlayBack starts a loop on viewModelScope. Each PLAYBACK_UPDATE_INTERVAL it
 * recomputes position, progress, the playing flag and speed, and reloads the current dea when
 * needsReload is set. Progress is saved per user and dea as a JSON string of href, position in
 * seconds and duration, and playAudio reads it back to resume.
 */
package com.dalnevia.presentation.audio

import android.app.Application
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.domain.usecase.GetAccessToken
import com.dalnevia.domain.usecase.GetDeaLPFZipFile
import com.dalnevia.domain.usecase.GetUserDeaState
import com.dalnevia.domain.usecase.SetUserDeaState
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.audio.constants.AudioConstants
import com.dalnevia.presentation.audio.exoplayer.MediaPlayerServiceConnection
import com.dalnevia.presentation.audio.service.MediaPlayerService
import com.dalnevia.presentation.base.BaseViewModel
import com.dalnevia.presentation.di.DaggerPresentationComponent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import linc.com.amplituda.Amplituda
import javax.inject.Inject

class AudioViewModel @Inject constructor(
    application: Application
): BaseViewModel() {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so injection here
     * must come before the initializers below that read mediaPlayerServiceConnection; moving it
     * later would throw UninitializedPropertyAccessException.
     */
    init {
        DaggerPresentationComponent
            .builder()
            .application(application)
            .build()
            .inject(this)
    }

    @Inject
    lateinit var amplituda: Amplituda

    @Inject
    lateinit var getAccessToken: GetAccessToken

    @Inject
    lateinit var getDeaLPFZipFile: GetDeaLPFZipFile

    @Inject
    lateinit var getUserDeaState: GetUserDeaState

    @Inject
    lateinit var setUserDeaState: SetUserDeaState

    @Inject
    lateinit var mediaPlayerServiceConnection: MediaPlayerServiceConnection
    /**
     * These are the connection's own state holders exposed directly, so UI readers see the
     * service's updates without copying.
     */
    val currentPlayingDea = mediaPlayerServiceConnection.currentPlayingDea
    val currentPlayingDeaItem = mediaPlayerServiceConnection.currentPlayingDeaItem
    val currentPlayingDeaItemAmplitudes =
        mediaPlayerServiceConnection.currentPlayingDeaItemAmplitudes
    private val isConnected = mediaPlayerServiceConnection.isConnected
    /**
     * Milliseconds, as taken from PlaybackStateCompat.position in updatePlayBack and the
     * connection collector.
     */
    private var currentPlayBackPositionState = mutableLongStateOf(0L)
    var currentPlayBackPosition: Long
        get() = currentPlayBackPositionState.longValue
        set(value) {currentPlayBackPositionState.longValue = value
        }

    /**
     * Keeps the polling loop in updatePlayBack rescheduling itself; onCleared sets it false so the
     * loop ends after its current delay.
     */
    private
    var updatePosition = true
    /**
     * Assigned only once the connection reports connected, so reading it earlier throws.
     */
    lateinit var rootMediaId: String

    val playbackState = mediaPlayerServiceConnection.playBackState

    /**
     * Seeded from the state snapshot at construction; each polling tick then overwrites it from
     * the current playback state.
     */
    val isAudioPlaying = mutableStateOf(
        playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING || playbackState.value?.state == PlaybackStateCompat.STATE_BUFFERING
    )

    /**
     * This is evaluated once, from the state present at construction. It is true when that state
     * is skipping or an error, until updatePlayBack has started the reload it asks for.
     */
    val needsReload = mutableStateOf(
        playbackState.value?.state == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT ||
            playbackState.value?.state == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS ||
                playbackState.value?.state == PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM ||
            playbackState.value?.state == PlaybackStateCompat.STATE_ERROR
    )

    /**
     * Uses 0 when no state exists yet, while the polling loop falls back to 1.0 instead.
     */
    val playbackSpeed = mutableFloatStateOf(
        playbackState.value?.playbackSpeed ?: 0F
    )

    val shuffle = mediaPlayerServiceConnection.shuffleMode

    val repeatMode = mediaPlayerServiceConnection.repeatMode

    /**
     * Only calls through to the base class; the loaded children are not read here.
     */
    private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(
            parentId: String,
            children: MutableList<MediaBrowserCompat.MediaItem>
        ) {
            super.onChildrenLoaded(parentId, children)
        }
    }

    /**
     * Holds seconds, since updatePlayBack divides the millisecond position by 1000 before storing
     * it here.
     */
    var currentAudioProgress = mutableFloatStateOf(0f)

    var currentBufferedAudioProgress = mutableFloatStateOf(0f)

    // The position polling loop starts before the connection is stored
    private val serviceConnection: MediaPlayerServiceConnection =
        mediaPlayerServiceConnection.also { updatePlayBack() }

    var dea: MutableState<Dea?> = mutableStateOf(null)

    /**
     * The same millisecond timestamp goes into the state twice, once as a string and once as a
     * double.
     */
    private suspend fun setUserDeaState(
        userId: String,
        deaId: String,
        position: String
    ) {
        val timeStamp = System.currentTimeMillis()
        val state = UserDeaState(
            userId,
            deaId,
            timeStamp.toString(),
            timeStamp.toDouble(),
            position,
            listOf()
        )
        setUserDeaState.invoke(state)
    }


    internal fun getUserDeaState(
        dea: Dea
    ):UserDeaState?{
       // runBlocking holds the calling thread until the repository answers; an error result
       // becomes null so callers treat it as no saved state. The dea must have a non-null mediaId
       // or the !! throws.
       return runBlocking(Dispatchers.IO){
            when(val result = getUserDeaState.invoke(dea.mediaId!!)) {
                is Result.Success -> {result.data
                }
                is Result.Error -> {
                    null
                }
            }
        }
    }

    val currentDuration = MediaPlayerService.currentDuration

    /**
     * Saves nothing unless both a dea and a current item exist, so a first load with nothing
     * playing writes nothing.
     */
    private suspend fun saveUserDeaState() {
        if (dea.value != null && currentPlayingDeaItem.value != null) {
            val userId = getAccessToken.invoke()
            val deaId = dea.value!!.mediaId!!
            setUserDeaState(
                userId,
                deaId,
                Gson().toJson(mapOf("href" to currentPlayingDeaItem.value!!.itemHref, "position" to currentAudioProgress.floatValue, "duration" to currentDuration.longValue))
            )
        }
    }

    init {
        viewModelScope.launch {
            // Replaces both progress holders with fresh zeroed ones, so code must read the
            // properties each time rather than keep an earlier holder.
            currentAudioProgress = mutableFloatStateOf(0f)
            currentBufferedAudioProgress = mutableFloatStateOf(0f)
            // Runs for every emission, so each reconnect copies the service position again and
            // subscribes again.
            isConnected.collect {
                if (it) {
                    rootMediaId = serviceConnection.rootMediaId
                    serviceConnection.playBackState.value?.let { state ->
                        withContext(Dispatchers.Main) { currentPlayBackPosition = state.position }
                    }
                    serviceConnection.subscribe(rootMediaId, subscriptionCallback)
                }
            }
        }
    }

    fun load(currentDea: Dea) {
        // Started undispatched, the save reads the previous dea, item and progress before they change below.
        GlobalScope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            saveUserDeaState()
        }
        // Set only after the save coroutine has read the previous values up to its first
        // suspension.
        dea.value = currentDea
        serviceConnection.load(currentDea)
    }


    /**
     * Picks the item to play: an explicit itemRef wins; otherwise the saved href and position are
     * used; otherwise the first play-order item. If a saved href no longer matches any item, the
     * run fallback restarts from the play order at position 0. An itemRef that matches nothing
     * leaves downloadItem null, and nothing plays.
     */
    fun playAudio(currentDea: Dea, itemRef: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            var itemHref: String? = null
            var position = 0F
            val downloadItem = if (itemRef != null) {
                currentDea.downloadInfo?.items?.firstOrNull { it.itemHref == itemRef }
            } else {
                val userDeaState = getUserDeaState(currentDea)
                if (userDeaState != null && userDeaState.position.isNotEmpty()) {
                    val type = object : TypeToken<Map<String, Any>>() {}.type
                    // Gson parses untyped JSON numbers as Double, which is why position is cast to
                    // Double before narrowing; a saved position of 42.7 seconds seeks to 42700 ms.
                    val data = Gson().fromJson<Map<String, Any>>(userDeaState.position, type)
                    itemHref = data["href"] as String
                    position = ((data["position"]) as Double).toFloat()
                }
                (if (itemHref != null) {
                    currentDea.downloadInfo?.items?.firstOrNull{it.itemHref == itemHref}
                }else{
                    currentDea.downloadInfo?.items?.firstOrNull { it.itemHref == currentDea.downloadInfo?.playOrder?.first()?.itemHref }
                    }) ?: run {
                    // Fall back to the first item of the play order
                    position = 0F
                    currentDea.downloadInfo?.items?.firstOrNull { it.itemHref == currentDea.downloadInfo?.playOrder?.first()?.itemHref }
                }
            }
            if (downloadItem != null) {
                // Only a different item is started by media id, which is the dea id followed by
                // the href. The same item is resumed in place if paused, so playback is not
                // restarted from zero.
                if (downloadItem.itemHref != currentPlayingDeaItem.value?.itemHref) {
                    serviceConnection.transportControl.playFromMediaId(
                        currentDea.id + downloadItem.itemHref,
                        null
                    )
                } else if (!isAudioPlaying.value) {
                    serviceConnection.transportControl.play()
                    isAudioPlaying.value = true
                }
                // position is in seconds, matching what saveUserDeaState stored from
                // currentAudioProgress.
                if (position > 0F) {
                    seekTo(position)
                }
            }
        }
    }

    fun playItem(itemHref: String?) {
        // A null href resumes whatever the service has queued instead of choosing an item.
        if (itemHref == null) { serviceConnection.transportControl.play()
        }else {
            serviceConnection.transportControl.playFromMediaId(dea.value?.id + itemHref, null)
        }
    }

    fun togglePlayPause() {
        GlobalScope.launch(Dispatchers.IO){
            if(isAudioPlaying.value) {
                serviceConnection.transportControl.pause()
            }else {
                serviceConnection.transportControl.play()
            }
            // Flipped right away for the UI; the next polling tick replaces it with the value from
            // the real playback state.
            isAudioPlaying.value = !isAudioPlaying.value
        }
    }

    fun stopPlayBack() {
        serviceConnection.transportControl.stop()
    }

    /**
     * These seek and skip methods only delegate, and the connection handles the offset in seconds.
     */
    fun fastForward(seconds: Int) {
        serviceConnection.fastForward(seconds)
    }

    fun rewind(seconds: Int) {
        serviceConnection.rewind(seconds)
    }

    fun skipToPrevious() {
        serviceConnection.skipToPrevious()
    }

    fun skipToNext() {
        serviceConnection.skipToNext()
    }

    /**
     * Takes seconds and sends milliseconds, so 12.5 becomes 12500.
     */
    fun seekTo(value: Float) {
        serviceConnection.transportControl.seekTo((value * 1000).toLong())
    }

    fun shuffle(mode: Int) {
        serviceConnection.setShuffleMode(mode)
    }

    fun repeat(mode: Int) {
        serviceConnection.setRepeatMode(mode)

    }

    fun playbackSpeed(speed: Float) {
        serviceConnection.setPlaybackSpeed(speed)
    }

    /**
     * Each pass schedules the next by calling itself after the delay, which keeps one chain of
     * coroutines alive instead of a loop.
     */
    private fun updatePlayBack() {
        viewModelScope.launch {
            val updateTime = playbackState.value?.let { state ->
                when (state.state) {
                    PlaybackStateCompat.STATE_PLAYING -> {
                        // While playing, the position is extrapolated from the last service
                        // update. For position 10000 ms, last update at 5000 ms, now 7000 ms and
                        // speed 1.5, it adds 3000 and gives 13000.
                        val elapsedTime =
                            (SystemClock.elapsedRealtime() - state.lastPositionUpdateTime) * state.playbackSpeed
                        (state.position + elapsedTime).toLong()
                    }

                    else -> state.position
                }
            } ?: 0L
            withContext(Dispatchers.Main) {
                if (currentPlayBackPosition != updateTime) {
                    currentPlayBackPosition = updateTime
                }
                // currentDuration may not be assigned yet while the view model is being constructed
                if (currentDuration != null && currentDuration.longValue > 0)
                    // Long division drops the fraction, so 13900 ms shows as 13 seconds.
                    currentAudioProgress.floatValue = (currentPlayBackPosition / 1000).toFloat()
            }
            isAudioPlaying.value =
                playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING || playbackState.value?.state == PlaybackStateCompat.STATE_BUFFERING
            playbackSpeed.floatValue = playbackState.value?.playbackSpeed ?: 1.0F
            delay(AudioConstants.PLAYBACK_UPDATE_INTERVAL)
            if (updatePosition) {
                if (needsReload.value) {
                    // Cleared before the reload starts so that a single skip or error state
                    // triggers one reload, not one on every tick.
                    needsReload.value = false
                    GlobalScope.launch(Dispatchers.IO) {
                        // Nothing is reloaded if no dea has been loaded yet.
                        dea.value?.let { load(it) }
                    }
                }
                updatePlayBack()
            }
        }
    }

    /**
     * Reads the connection flow's current value without suspending.
     */
    fun isConnected(): Boolean {
        return isConnected.value
    }

    /**
     * The token is fetched on the calling thread before launching. The save runs in GlobalScope so
     * it can finish after viewModelScope is cancelled in onCleared.
     */
    fun cleanUp() {
        if (dea.value != null && currentPlayingDeaItem.value != null) {
            val userId = getAccessToken.invoke()
            GlobalScope.launch(Dispatchers.IO) {
                userId.let {
                    setUserDeaState(
                        it,
                        dea.value!!.mediaId!!,
                        Gson().toJson(mapOf("href" to currentPlayingDeaItem.value!!.itemHref, "position" to currentAudioProgress.floatValue, "duration" to currentDuration.longValue))
                    )
                }
            }
        }
    }

    /**
     * cleanUp runs first while dea and item are still set, then the subscription ends and the
     * polling loop is told to stop.
     */
    override fun onCleared() {
        cleanUp()
        serviceConnection.unSubscribe(AudioConstants.MEDIA_ROOT_ID, subscriptionCallback)
        updatePosition = false
        super.onCleared()
    }

}
