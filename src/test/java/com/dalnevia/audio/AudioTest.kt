/*
 * Drives MainActivity under Robolectric through playback of alice's audiobook and checks both the
 * composed UI and the ExoPlayer of the media service that AppHost binds. Before each test the book
 * is already open and playing. Each test taps controls by text or content description, then polls
 * with until, which advances the main looper, runs the services the app started and sleeps between
 * checks. Outcomes are read from the service's player, the notification manager and the download
 * info in the app's data graph, which points at the files stored on disk.
 */
package com.dalnevia.audio

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.dalnevia.AppHost
import com.dalnevia.data.DataGraph
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.MainActivity
import com.dalnevia.presentation.audio.exoplayer.MediaPlayerServiceConnection
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The audio jobs from the library on alice's audiobook "Voices of the River" (two short MP3 tracks). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AudioTest {
    private val host = AppHost()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)
    private lateinit var screen: ActivityScenario<MainActivity>
    /**
     * A getter, so the player is always read from the service as it is now.
     */
    private val player get() = host.mediaService.exoPlayer

    /** Lets the (main looper's) time pass until [done], running the services the app starts. */
    private fun until(done: () -> Boolean) {
        // 2000 rounds of 10 ms looper time each give about 20 s before it fails; the real sleep
        // lets work on other threads, such as downloads and the player, make progress.
        repeat(2000) {
            // A check that throws, for example on a missing node or absent data, counts as not
            // done yet.
            if (runCatching(done).getOrDefault(false)) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // Robolectric only records startService, so the download service runs only when it is
            // started here.
            host.runStartedServices()
            Thread.sleep(10)
        }
        error("timed out")
    }

    /**
     * Icon buttons carry their label as a content description, so both kinds of label match.
     */
    private fun node(label: String) = hasText(label) or hasContentDescription(label)
    private fun shown(label: String) = compose.onAllNodes(node(label)).fetchSemanticsNodes().isNotEmpty()
    /**
     * Waits until the label is shown, then clicks the first match, since one label can appear more
     * than once.
     */
    private fun tap(label: String) {
        until { shown(label) }
        compose.onAllNodes(node(label)).onFirst().performClick()
    }

    /** Seeks once the seeker's range holds [seconds], that is once the track's duration is known. */
    private fun seek(seconds: Float) {
        // The seeker is the node that accepts SetProgress and is not disabled.
        val seeker = SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Disabled)
        // The range's upper bound is the track's length in seconds, so for seek(1.5f) the wait
        // lasts until the end of the range is at least 1.5.
        until { compose.onNode(seeker).fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].range.endInclusive >= seconds }
        compose.onNode(seeker).performSemanticsAction(SemanticsActions.SetProgress) { it(seconds) }
    }

    private fun open(name: String) {
        tap(name)
        // The book counts as open only when the player plays and the UI offers Pause, so both
        // agree before any test starts.
        until { player.isPlaying && shown("Pause") }
    }

    @Before
    fun openTheAudiobook() {
        // Signing in before launch makes MainActivity start on the library rather than the intro.
        host.signIn("alice@example.com", "lantern-alice")
        screen = ActivityScenario.launch(MainActivity::class.java)
        open("Voices of the River")
    }

    @After
    fun close() = screen.close()

    @Test
    fun tappingItDownloadsBothFilesAndPlaysTheFirst() {
        assertEquals(0, player.currentMediaItemIndex)
        assertTrue(shown("Part 1: The Source"))
        val notifications = shadowOf(host.app.getSystemService(NotificationManager::class.java))
        // Download completion is reported only through this notification, so the test polls for
        // its title.
        until { notifications.allNotifications.any { it.extras.getString(Notification.EXTRA_TITLE) == "Files downloaded successfully" } }
        // Both files are saved, and the item info now leads playback to them.
        val items = runBlocking { (DataGraph(host.app).deas.getDeaDownloadInfo("dea-abk-river") as Result.Success).data.items!! }
        // takeIf(File::isFile) maps a missing file to null, so a failed comparison shows which
        // track is missing.
        assertEquals(listOf("01-the-source.mp3", "02-the-delta.mp3"), items.map { File(it.downloadUrl).takeIf(File::isFile)?.name })
    }

    @Test
    fun amplitudesAreComputedFromTheFile() {
        // Amplitudes are filled in after the files are downloaded, so the test polls until every
        // item has some.
        until { runBlocking { DataGraph(host.app).deas.getDeaDownloadInfo("dea-abk-river") as Result.Success }.data.items!!.all { it.amplitudes.isNotEmpty() } }
    }

    @Test
    fun pauseAndPlay() {
        tap("Pause")
        // Paused is read from playWhenReady, which the pause command clears.
        until { !player.playWhenReady && shown("Play") }
        tap("Play")
        until { player.isPlaying && shown("Pause") }
    }

    @Test
    fun skipsToTheSecondTrack() {
        // The tracks are short, so pausing first keeps the player from reaching track 1 by itself,
        // and only Next can move it there.
        tap("Pause")
        tap("Next")
        until { player.currentMediaItemIndex == 1 && shown("Part 2: The Delta") }
    }

    @Test
    fun seekMovesThePosition() {
        tap("Pause")
        seek(1.5f)
        // While paused, the position stays exactly at the 1.5 s target (1500 ms), and the clock
        // shows whole seconds as "0:01".
        until { player.currentPosition == 1500L && shown("0:01") }
    }

    @Test
    fun speedAndRepeatChangeTheServicesPlayer() {
        tap("Speed")
        tap("1.5x")
        // Each choice must reach the service's player, not only the UI.
        until { player.playbackParameters.speed == 1.5f }
        tap("Repeat")
        until { player.repeatMode == Player.REPEAT_MODE_ALL }
    }

    @Test
    fun thePositionIsRestoredOnReopening() {
        tap("Pause")
        tap("Next")
        until { player.currentMediaItemIndex == 1 && shown("Part 2: The Delta") }
        // A 2 s seek into the second track sets the position that reopening must restore.
        seek(2f)
        until { shown("0:02") }
        // The service and its player outlive the closed activity, so the new activity must reopen
        // the book through the library.
        screen.close()
        screen = ActivityScenario.launch(MainActivity::class.java)
        // Restored this near the track's end, it may end before a look finds it playing.
        tap("Voices of the River")
        // Uses playWhenReady instead of isPlaying, as explained above; the position is checked
        // with >= because it may have moved on since the restore.
        until { player.playWhenReady && player.currentMediaItemIndex == 1 && player.currentPosition >= 2000 }
        assertEquals(1, player.currentMediaItemIndex)
        assertTrue(player.currentPosition >= 2000)
        // Reopened, it plays the downloaded file.
        assertTrue(File(player.currentMediaItem!!.localConfiguration!!.uri.toString()).isFile)
    }

    @Test
    fun theConnectionPlaysTheItemItIsGiven() {
        tap("Pause")
        until { !player.playWhenReady }
        // The item with its download info, as the library hands it to the player.
        val deas = DataGraph(host.app).deas
        // The item is built the way the library hands it over: info first, then its download info
        // attached.
        val river = (runBlocking { deas.getDeaInfo("dea-abk-river") } as Result.Success).data
        river.downloadInfo = (runBlocking { deas.getDeaDownloadInfo("dea-abk-river") } as Result.Success).data
        val delta = river.downloadInfo!!.items!!.single { it.itemHref == "02-the-delta.mp3" }
        // A separate connection from the one the UI uses; it must be connected before load and
        // playAudio.
        val connection = MediaPlayerServiceConnection(host.app)
        until { connection.isConnected.value }
        connection.load(river)
        connection.playAudio(delta)
        until { player.isPlaying }
        // Index 1 shows that playAudio chose the delta track inside the loaded book.
        assertEquals(1, player.currentMediaItemIndex)
    }
}
