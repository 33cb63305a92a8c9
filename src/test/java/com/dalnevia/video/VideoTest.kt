package com.dalnevia.video

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import com.dalnevia.AppHost
import com.dalnevia.data.DataGraph
import com.dalnevia.domain.usecase.GetDeaStreamInfo
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.media.ExoPlayerActivity
import com.dalnevia.presentation.media.currentPosition
import com.dalnevia.presentation.navigation.startVideoPlayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** ExoPlayerActivity started by the library's launcher for a video item, on dea-video-dawn's HLS stream from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val host = AppHost()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    /** Waits for [what], moving the device clock and the composition clock on by [step] ms a round. */
    private fun <T : Any> until(step: Long = 0, what: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            compose.mainClock.advanceTimeBy(step)
            runCatching(what).getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    private fun View.player(): Player? = (this as? PlayerView)?.player ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.player() }

    private fun shown(description: String) = compose.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun playsTheStreamWithItsTokenAndResumesWhereItWasLeft() {
        host.signIn("alice@example.com", "lantern-alice")
        val deas = DataGraph(host.app).deas
        val dea = (runBlocking { deas.getDeaInfo("dea-video-dawn") } as Result.Success).data
        dea.streamInfo = (runBlocking { GetDeaStreamInfo(deas)(dea.id) } as Result.Success).data
        startVideoPlayer(Robolectric.buildActivity(Activity::class.java).create().get(), dea) // the library's launcher
        val intent = shadowOf(host.app).nextStartedActivity
        // The stand-in answers the playlist only with the asset token in X-Asset-Token, so a known duration shows it was sent.
        fun open(scenario: ActivityScenario<ExoPlayerActivity>): Player {
            lateinit var view: View
            scenario.onActivity { view = it.window.decorView }
            return until(100) { view.player()?.takeIf { it.duration == 2000L && it.playerError == null } }
        }
        val saved = ActivityScenario.launch<ExoPlayerActivity>(intent).use { scenario ->
            val player = open(scenario)
            compose.onNodeWithText(dea.name).assertExists()
            compose.onNodeWithContentDescription("play").performClick()
            until { player.takeIf { it.isPlaying } }
            until(500) { currentPosition.longValue.takeIf { it > 0 } }
            until { true.takeIf { !shown("pause") } } // the controls hide a moment after play
            compose.onRoot().performClick()
            compose.onNodeWithContentDescription("pause").performClick()
            until { true.takeIf { !player.isPlaying && shown("play") } }
            currentPosition.longValue
        }
        until { (runBlocking { deas.getUserDeaState(dea.mediaId!!) } as? Result.Success)?.data?.position?.takeIf { "$saved.0" in it } }
        ActivityScenario.launch<ExoPlayerActivity>(intent).use { scenario ->
            assertEquals(saved, open(scenario).currentPosition)
        }
    }
}
