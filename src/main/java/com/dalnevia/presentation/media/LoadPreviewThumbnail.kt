/*
 * Takes the frame closest to 15 seconds from a video URL and passes it to a callback, all
 * synchronously on the calling thread.
 */
package com.dalnevia.presentation.media

import android.graphics.Bitmap
import wseemann.media.FFmpegMediaMetadataRetriever

fun loadPreviewThumbnail(videoUrl: String, onBitmapLoaded: (Bitmap) -> Unit) {
    val retriever = FFmpegMediaMetadataRetriever()
    try {
        // The empty header map means the request is sent with no extra headers.
        retriever.setDataSource(videoUrl, HashMap<String, String>())

        // Frame at 15 seconds (time is given in microseconds)
        val frameBitmap = retriever.getFrameAtTime(
            15_000_000L, FFmpegMediaMetadataRetriever.OPTION_CLOSEST
        )
        // If any step throws, the callback is never called and the error is only printed.
        onBitmapLoaded(frameBitmap)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // The retriever is released on both success and failure.
        retriever.release()
    }
}
