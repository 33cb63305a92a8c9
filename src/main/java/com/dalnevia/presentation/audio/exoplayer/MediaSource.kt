/*
 * Builds one MediaMetadataCompat per play order entry of a Dea and offers that list two ways: as a
 * ConcatenatingMediaSource for ExoPlayer and as playable MediaBrowserCompat items. refresh resets
 * the state and loads synchronously. whenReady lets callers wait for loading to end, and they get
 * true only on success. The state setter runs the queued listeners when loading ends. Until
 * refresh runs, the metadata list is empty, so both conversions return nothing.
 */
package com.dalnevia.presentation.audio.exoplayer

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.dalnevia.domain.model.Dea
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

class MediaSource {

    /**
     * Callbacks queued by whenReady while loading is pending. refresh empties the list.
     */
    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()
    private var state: AudioSourceState = AudioSourceState.STATE_CREATED
        set(value) {
            // Listeners run only when the state becomes STATE_INITIALIZED or STATE_ERROR, holding
            // the list's lock, and stay in the list after running.
            if (value == AudioSourceState.STATE_INITIALIZED || value == AudioSourceState.STATE_ERROR) {
                synchronized(onReadyListeners) {
                    field = value
                    onReadyListeners.forEach { listener ->
                        listener(isReady())
                    }
                }
            } else {
                field = value
            }
        }

    var audioMediaMetaData = emptyList<MediaMetadataCompat>()
    var playbackSpeed: Float = 1.0f

    private fun load(dea: Dea) {
        state = AudioSourceState.STATE_INITIALIZING
        // Needs dea.downloadInfo and its playOrder to be non-null, and the result follows
        // playOrder order. If no item has a matching itemHref, downloadUrl is null and the entry
        // has no media URI.
        audioMediaMetaData = dea.downloadInfo?.playOrder?.map { playOrder ->
            // Look up the download URL of the item this play order entry refers to
            val downloadUrl = dea.downloadInfo?.items?.find { item ->
                item.itemHref == playOrder.itemHref
            }?.downloadUrl
            // The media ID joins dea.id and itemHref. An empty creators or imageUrls list gives no
            // artist or icon.
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, dea.id + playOrder.itemHref)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, dea.creators?.firstOrNull())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, downloadUrl)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, dea.name)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, dea.description)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, dea.imageUrls?.firstOrNull())
                .build()
        }!!
        state = AudioSourceState.STATE_INITIALIZED
    }

    /**
     * Children are added in list order, so player window i corresponds to audioMediaMetaData[i].
     * Each child gets its own factory over the shared cache data source factory.
     */
    fun asMediaSource(dataSource: CacheDataSource.Factory): ConcatenatingMediaSource {
        val concatenatingMediaSource = ConcatenatingMediaSource()
        audioMediaMetaData.forEach { mediaMetadata ->
            val mediaItem =
                MediaItem.fromUri(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
            val progressiveMediaSource =
                ProgressiveMediaSource.Factory(dataSource).createMediaSource(mediaItem)
            concatenatingMediaSource.addMediaSource(progressiveMediaSource)
        }
        return concatenatingMediaSource
    }

    /**
     * Copies only the title, ID, subtitle, URI and icon from each description. The album artist is
     * not passed on.
     */
    fun asMediaItem(): MutableList<MediaBrowserCompat.MediaItem?> = audioMediaMetaData.map { mediaMetaData ->

        val description = MediaDescriptionCompat.Builder()
            .setTitle(mediaMetaData.description.title)
            .setMediaId(mediaMetaData.description.mediaId)
            .setSubtitle(mediaMetaData.description.subtitle)
            .setMediaUri(mediaMetaData.description.mediaUri)
            .setIconUri(mediaMetaData.description.iconUri)
            .build()
        MediaBrowserCompat.MediaItem(
            description,
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )
    }.toMutableList()


    fun refresh(dea: Dea) {
        // Listeners queued earlier are dropped without being called. Because load finishes before
        // refresh returns, a later whenReady call runs its listener at once.
        onReadyListeners.clear()
        state = AudioSourceState.STATE_CREATED
        load(dea)
    }

    // Invokes the listener right away once loading has finished, otherwise queues it
    fun whenReady(listener: (Boolean) -> Unit): Boolean {
        // Returns false when the listener was queued. Returns true when it ran now with isReady(),
        // which is true only in STATE_INITIALIZED.
        return if (state == AudioSourceState.STATE_CREATED || state == AudioSourceState.STATE_INITIALIZING) {
            onReadyListeners += listener
            false
        } else {
            listener(isReady())
            true
        }
    }

    private fun isReady() = state == AudioSourceState.STATE_INITIALIZED

}
