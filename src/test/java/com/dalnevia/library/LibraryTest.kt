/*
 * Robolectric UI tests of the Library tab and the details page. AppHost, the outer rule, holds the
 * application and the backend server and signs users in. The empty compose rule then attaches to
 * whichever activity ActivityScenario launches. Each test signs in, launches MainActivity and
 * waits for a title to appear. It then checks semantics nodes, layout bounds, player state, or the
 * intents the app asks to start, which Robolectric records on the shadow application instead of
 * launching. Every wait gives up after ten seconds.
 */
package com.dalnevia.library

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.dalnevia.AppHost
import com.dalnevia.data.DataGraph
import com.dalnevia.data.token
import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.presentation.MainActivity
import com.dalnevia.presentation.R
import com.dalnevia.presentation.telnetro.TelnetroReaderActivity
import com.dalnevia.stubs.backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Library tab and the details page, signed in as alice (the library lists her books and audiobooks). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone with room for two grid columns and the whole details page
class LibraryTest {
    private val host = AppHost()
    private val compose = createEmptyComposeRule()

    /**
     * The host wraps the compose rule, so the app and backend are ready before the compose rule
     * starts and are torn down after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    private val book = "The Lighthouse Keeper's Almanac"
    private val audiobook = "Voices of the River"

    /**
     * Returns false instead of throwing when nothing matches, so it works both as a wait condition
     * and in negative checks.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = compose.waitUntil(10_000) { shown(text) }
    private fun string(id: Int) = host.app.getString(id)
    /** Waits (running the main looper, which a bare condition leaves still) for [done]. */
    private fun until(done: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); done() }
    /**
     * Waits until some activity start has been recorded. The peek leaves the intent queued, and
     * nextStartedActivity then takes it off the queue.
     */
    private fun startedActivity() = until { shadowOf(host.app).peekNextStartedActivity() != null }.let { shadowOf(host.app).nextStartedActivity }
    /**
     * The node's top edge in root coordinates. Two items with equal tops sit on the same row.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /** The app bar's buttons: search, then the list/grid toggle. */
    private fun appBarButton(index: Int) =
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[index]

    /**
     * Waiting for the audiobook title means the block runs against a loaded library. use closes
     * the scenario once the block returns.
     */
    private fun openLibrary(block: () -> Unit) {
        host.signIn("alice@example.com", "lantern-alice")
        ActivityScenario.launch(MainActivity::class.java).use { waitFor(audiobook); block() }
    }

    @Test
    fun listsTheItemsAndTogglesToGrid() = openLibrary {
        compose.onNodeWithText(book).assertExists()
        assertFalse(shown("Tide Tones")) // the library asks for books and audiobooks only
        // In the list the two titles sit on different rows. After the grid toggle at index 1 they
        // share a top edge.
        assertNotEquals(top(book), top(audiobook))
        appBarButton(1).performClick()
        compose.waitForIdle()
        assertEquals(top(book), top(audiobook)) // side by side in the grid
    }

    @Test
    fun searchNarrowsByName() = openLibrary {
        appBarButton(0).performClick()
        // The query "river" is lowercase but keeps the audiobook titled with "River", so matching
        // ignores case. The book's title does not contain it.
        compose.onNode(hasSetTextAction()).performTextInput("river")
        compose.waitUntil { !shown(book) }
        compose.onNodeWithText(audiobook).assertExists()
        // A query that matches no item shows the empty-search text and none of the items.
        compose.onNode(hasSetTextAction()).performTextReplacement("nothing like it")
        waitFor(string(R.string.dashboard_search_empty))
        assertFalse(shown(audiobook))
    }

    @Test
    fun aServerErrorShowsRetryAndRetryLoads() {
        host.signIn("alice@example.com", "lantern-alice")
        // Stopping the server before launch makes the first library load fail, which brings up the
        // retry text. A new server is then started on port 8089.
        host.server!!.stop()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(string(R.string.dashboard_retry))
            host.server = BackendServer.start(8089)
            host.signIn("alice@example.com", "lantern-alice") // a new backend knows no earlier session
            compose.onNodeWithText(string(R.string.dashboard_retry)).performClick()
            waitFor(audiobook)
        }
    }

    @Test
    fun anExpiredSessionShowsTheDialogAndSignsOut() {
        // Stores a token whose exp is one second after the epoch, long past, straight into local
        // storage without going through the backend. The app must notice the expiry on launch.
        DataGraph(host.app).userLocal.login(token("u-alice", exp = 1))
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(string(R.string.dialog_auth_expired_title))
            compose.onNodeWithText(string(R.string.dialog_auth_expired_accept)).performClick()
            // Accepting the dialog clears the session and restarts MainActivity, as the recorded
            // start intent shows.
            assertFalse(DataGraph(host.app).users.isUserLoggedIn())
            assertEquals(MainActivity::class.java.name, shadowOf(host.app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aClearedSavedPositionOpensTheLibraryAndEndsItsLoading() {
        host.signIn("alice@example.com", "lantern-alice")
        // Seeds the saved state under media id m-lighthouse and sets the last-opened id, so the
        // library finds a saved position to read on launch.
        val deas = DataGraph(host.app).deas
        // The last opened book's saved state holds the empty position of a cleared state.
        runBlocking { deas.setUserDeaState(UserDeaState("u-alice", "m-lighthouse", "1", 1.0, "", listOf())) }
        deas.setDeaLastOpened("dea-book-lighthouse")
        ActivityScenario.launch(MainActivity::class.java).use { screen ->
            waitFor(book)
            until { !shown(string(R.string.loading)) } // the position is read a second after the item's info
            // Coming back to the library reads the position again.
            screen.moveToState(Lifecycle.State.STARTED)
            compose.waitForIdle()
            screen.moveToState(Lifecycle.State.RESUMED)
            // The loading indicator must clear again after the second read on resume, not only
            // after the first.
            until { !shown(string(R.string.loading)) }
        }
    }

    @Test
    fun detailsOpenForABookWithoutCover() {
        // Uses a second account, whose library has an item without a cover. A long press opens
        // that item's details, and the read button's label is shown in upper case.
        host.signIn("chen@example.com", "delta-chen-3")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Harbour Log")
            compose.onNodeWithText("Harbour Log").performTouchInput { longClick() }
            waitFor(string(R.string.read).uppercase())
        }
    }

    @Test
    fun tappingABookStartsTheReaderWithItsExtras() = openLibrary {
        compose.onNodeWithText(book).performClick()
        // The reader receives the seeded item and media ids, the no_cover drawable from the app
        // module as placeholder (0 if the extra were absent), and the same access token a fresh
        // DataGraph reads from storage.
        val intent = startedActivity()
        assertEquals(TelnetroReaderActivity::class.java.name, intent.component!!.className)
        assertEquals("dea-book-lighthouse", intent.getStringExtra("deaId"))
        assertEquals("m-lighthouse", intent.getStringExtra("mediaId"))
        assertEquals(com.dalnevia.R.drawable.no_cover, intent.getIntExtra("placeholderImage", 0))
        assertEquals(DataGraph(host.app).userLocal.getAccessToken(), intent.getStringExtra("accessToken"))
    }

    @Test
    fun detailsOpensForAnItemAndPlaysIt() = openLibrary {
        // A long press on the audiobook opens its details, which list its parts. Listen starts
        // playback through the host's media service, and the wait needs playWhenReady together
        // with both parts queued.
        compose.onNodeWithText(audiobook).performTouchInput { longClick() }
        waitFor("Part 2: The Delta")
        compose.onNode(hasText(string(R.string.listen), ignoreCase = true)).performClick()
        val player = host.mediaService.exoPlayer
        until { player.playWhenReady && player.mediaItemCount == 2 }
        compose.onNodeWithContentDescription(string(R.string.back)).performClick()
        // Back returns to the library: the part title must be gone and the book shown.
        compose.waitUntil { !shown("Part 2: The Delta") && shown(book) }
        compose.onNodeWithText(book).performTouchInput { longClick() } // a book's details read it
        waitFor(string(R.string.read).uppercase())
        // Matching ignores case because the button shows its label in upper case.
        compose.onNode(hasText(string(R.string.read), ignoreCase = true)).performClick()
        assertEquals(TelnetroReaderActivity::class.java.name, startedActivity().component!!.className)
    }
}
