/*
 * Plays a media URL in a full-screen Compose player and saves and restores the playback position
 * for each media id. onCreate injects the use cases, resets the position counters, reads the
 * intent extras and synchronously loads any saved state, then passes the restored position to
 * ExoPlayerView. Saved state holds a JSON map with "href", "position" and "duration". When the
 * composition is disposed, cleanUp writes that map on a background coroutine, keyed by the access
 * token and mediaId.
 */
package com.dalnevia.presentation.media

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.DisposableEffect
import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.domain.usecase.GetAccessToken
import com.dalnevia.domain.usecase.GetUserDeaState
import com.dalnevia.domain.usecase.SetUserDeaState
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.R
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.di.DaggerPresentationComponent
import com.dalnevia.presentation.theme.BooksTheme
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ExoPlayerActivity : BaseActivity() {

    @Inject
    lateinit var getAccessToken: GetAccessToken

    @Inject
    lateinit var setUserDeaState: SetUserDeaState

    @Inject
    lateinit var getUserDeaState: GetUserDeaState

    var url: String? = null
    var mediaId: String? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to happen before getUserDeaState and cleanUp run, because reading a
        // lateinit use case earlier throws.
        DaggerPresentationComponent.builder().application(application).build().inject(this)

        // TODO test dark / bright mode
        val portraitOnly: Boolean = resources.getBoolean(R.bool.portrait_only)

        if (portraitOnly) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // set up for fullscreen
        hideSystemUi()

        // These are reset before the restore step. With no saved state, playback starts at zero
        // and cleanUp's "> 0" guard skips saving stale values.
        currentPosition.longValue = 0L
        currentBufferedPosition.longValue = 0L
        currentDuration = 0L
        var position = 0L

        url = intent.getStringExtra("url")
        mediaId = intent.getStringExtra("mediaId")

        // restore the last saved playback position for this media
        mediaId?.let { id ->
            getUserDeaState(id)?.takeIf { it.position.isNotEmpty() }?.let {
                // When Gson parses into Map<String, Any>, JSON numbers come back as Double, which
                // is why the values are cast. For example, {"position":12000.0,"duration":60000}
                // gives position 12000L. A missing key makes the cast throw.
                val type = object : TypeToken<Map<String, Any>>() {}.type
                val positionObject: Map<String, Any> = Gson().fromJson(it.position, type)

                position = (positionObject["position"] as Double).toLong()
                currentPosition.longValue = position
                currentDuration = (positionObject["duration"] as Double).toLong()
            }
        }

        val assetToken = intent.getStringExtra("assetToken")
        val title = intent.getStringExtra("title")
        val subtitle = intent.getStringExtra("subtitle")

        // position is captured once here, so ExoPlayerView only gets the restored starting point
        // and not later updates.
        setContent {
            BooksTheme(darkTheme = true) {
                ExoPlayerView(
                    url = url,
                    assetToken = assetToken,
                    title = title,
                    subtitle = subtitle,
                    currentPos = position
                )
            }
            // With Unit as the key, the effect is set up once. onDispose runs when the composition
            // leaves, and that is what triggers the save.
            DisposableEffect(key1 = Unit, effect = {
                onDispose {
                    // TODO insert timer to prevent this from being executed until position event stops reporting instead of into cleanup
                    cleanUp()
                }
            })
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * A save happens only when both ids are known and some position and duration have been
     * recorded. Zero values skip the write.
     */
    fun cleanUp() {
        if (mediaId != null &&
            url != null &&
            currentPosition.longValue > 0L &&
            currentDuration > 0L
        ) {
            // The token is read on the calling thread before the coroutine starts, and it is then
            // passed as the userId.
            val token = getAccessToken.invoke()
            GlobalScope.launch(Dispatchers.IO) {
                // The position is written as a Float, and it reads back as Double in onCreate.
                val position = Gson().toJson(
                    mapOf(
                        "href" to url,
                        "position" to currentPosition.longValue.toFloat(),
                        "duration" to currentDuration,
                    )
                )

                this@ExoPlayerActivity.setUserDeaState(token, mediaId!!, position)
            }
        }
    }

    /**
     * One timestamp fills two fields, once as a string and once as a double.
     */
    private suspend fun setUserDeaState(userId: String, deaId: String, position: String) {
        val time = System.currentTimeMillis()
        val userDeaState = UserDeaState(
            userId,
            deaId,
            time.toString(),
            time.toDouble(),
            position,
            emptyList()
        )

        setUserDeaState.invoke(userDeaState)
    }

    /**
     * runBlocking holds the caller (onCreate) until the lookup returns. A Result.Error becomes
     * null, so nothing is restored.
     */
    private fun getUserDeaState(mediaId: String) = runBlocking(Dispatchers.IO) {
        when (val userDeaState = getUserDeaState.invoke(mediaId)) {
            is Result.Success -> userDeaState.data
            is Result.Error -> null
        }
    }
}
