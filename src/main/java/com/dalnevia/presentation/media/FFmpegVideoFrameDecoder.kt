package com.dalnevia.presentation.media

import android.graphics.drawable.BitmapDrawable
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.request.Options
import coil.request.videoFrameMicros
import wseemann.media.FFmpegMediaMetadataRetriever

/**
 * Coil decoder that takes one frame of the video at url with FFmpegMediaMetadataRetriever, at the
 * time the request sets (videoFrameMillis / videoFrameMicros; the start otherwise). A video with no
 * frame there fails the request.
 */
class FFmpegVideoFrameDecoder(
    private val url: String,
    private val options: Options,
) : Decoder {
    override suspend fun decode(): DecodeResult {
        val retriever = FFmpegMediaMetadataRetriever()
        try {
            retriever.setDataSource(url, HashMap<String, String>())
            val frame = retriever.getFrameAtTime(
                options.parameters.videoFrameMicros() ?: 0L, FFmpegMediaMetadataRetriever.OPTION_CLOSEST
            ) ?: throw IllegalStateException("No frame in $url")
            return DecodeResult(BitmapDrawable(options.context.resources, frame), false)
        } finally {
            retriever.release()
        }
    }
}
