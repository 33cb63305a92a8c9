package com.dalnevia.presentation.navigation

import android.content.Context
import android.content.Intent
import com.dalnevia.domain.model.Dea
import com.dalnevia.presentation.media.ExoPlayerActivity

/**
 * Opens the video player on the stream LibraryViewModel.getDeaInfo fetched for a VIDEO dea. The
 * player saves its position under mediaId, the key the library reads back.
 */
internal fun startVideoPlayer(context: Context, dea: Dea) {
    val intent = Intent(context, ExoPlayerActivity::class.java)
    intent.putExtra("url", dea.streamInfo?.url)
    intent.putExtra("assetToken", dea.streamInfo?.assetToken)
    intent.putExtra("mediaId", dea.mediaId)
    intent.putExtra("title", dea.name)
    intent.putExtra("subtitle", dea.description)
    context.startActivity(intent)
}
