/*
 * Wraps a media route action provider so a screen can offer audio output device selection. The
 * provider's button is created once, kept hidden and limited to routes that support live audio.
 * onClick then runs the provider's default action in place of a tap on that button.
 */
package com.dalnevia.presentation.audio

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector

class MediaRouteViewModel(
    context: Context
) : ViewModel() {
    private val mediaRouteActionProvider: MediaRouteActionProvider = MediaRouteActionProvider(context)
    val buttonView: View = (mediaRouteActionProvider.onCreateActionView() as MediaRouteButton).apply {
       visibility = View.GONE
        val selector: MediaRouteSelector = MediaRouteSelector.Builder()
            .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
            .build()

        this@MediaRouteViewModel.mediaRouteActionProvider.setRouteSelector(selector)
    }

    fun onClick() {
        mediaRouteActionProvider.onPerformDefaultAction()
    }
}
