package com.dalnevia.presentation.audio.exoplayer

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_ERROR
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.support.v4.media.session.PlaybackStateCompat.STATE_SKIPPING_TO_NEXT
import android.support.v4.media.session.PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS
import android.support.v4.media.session.PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM

/**
 * Buffering counts as playing, so a stall mid-playback is not reported as paused.
 */
fun PlaybackStateCompat.isPlaying(): Boolean {
    return state == STATE_BUFFERING ||
            state == STATE_PLAYING
}
// 计算视频当前播放到哪里了
// lastPositionUpdateTime:上一次更新播放位置的时间。
// position:上一次更新时的位置。
// playbackSpeed:播放速度。
val PlaybackStateCompat.currentPosition: Long
    get() {
        // Only STATE_PLAYING is extrapolated. For example, position 10000 ms, 2000 ms since the
        // update and speed 1.5 give 13000 ms.
        return if (state == STATE_PLAYING) {
            // Calculate the elapsed time between the last position update and now and unless
            // paused, we can assume (delta * speed) + current position is approximately the
            // latest position.
            val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
            (position + (timeDelta * playbackSpeed)).toLong()
        } else {
            // Paused, buffering and other states return the stored position unchanged.
            position
        }
    }

// 检查播放器是否处于需要重新加载的状态
val PlaybackStateCompat.needsReload: Boolean
    get() {
        // True for the three skipping states and STATE_ERROR; buffering and every other state give
        // false.
        return state == STATE_SKIPPING_TO_NEXT ||
                state == STATE_SKIPPING_TO_PREVIOUS ||
                state == STATE_SKIPPING_TO_QUEUE_ITEM ||
                state == STATE_ERROR
    }
