/*
 * Tests the data layer's local storage rules. The session test wires its own DataGraph. The other
 * tests use the graph injected into LPFDownloadService, and each newGraph() call builds a fresh
 * component, so a value read from a later graph must come from persistent storage rather than from
 * a shared in-memory singleton. Users are told apart by the sub claim of tokens made with token(),
 * and each data source call takes the token of the user it acts for.
 */
package com.dalnevia.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.domain.usecase.GetIsUserLoggedIn
import com.dalnevia.domain.util.Result
import com.dalnevia.stubs.keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The data layer's local rules, through the graph DaggerDataComponent builds for
 * LPFDownloadService (a new service gets a new component).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLocalRulesTest {

    /**
     * Robolectric creates this Application for each test. Every graph built in the test reads and
     * writes the same SharedPreferences through it, which is how data reaches a later graph.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun installKeyStore() {
        // Installs the stub key store before anything else runs. Both DataGraph and the service
        // build their keystore manager as soon as they are created.
        AndroidKeyStoreProvider.install()
    }

    /**
     * Builds a minimal BOOK item that varies only in its id and a media id of "m-" plus the id, so
     * dea("d1") has media id "m-d1". Every other nullable field is left null.
     */
    private fun dea(id: String) =
        Dea(id, "m-$id", DeaType.BOOK, 1.0, id, "", null, null, null, null, null, null, null, null)

    @Test
    fun sessionIsKeptEncryptedAndEndsWithLogout() {
        val graph = DataGraph(app)
        val userLocal = graph.userLocal
        val repository = graph.users
        val loggedIn = GetIsUserLoggedIn(repository)
        val alice = token("alice")
        assertFalse(loggedIn())

        // login returns a Result that holds a Boolean. The cast throws if the Result is an Error,
        // so a failed login fails the test here.
        assertTrue((userLocal.login(alice) as Result.Success).data)

        // Reads the raw stored value. It must not contain the plain token, yet a fresh graph reads
        // that same token back, so the value is stored encoded and decoded again with the key
        // store.
        val stored = app.getSharedPreferences("SecureStorage", 0).getString("access_token", null)!!
        assertFalse(stored.contains(alice))
        assertEquals(alice, newGraph().userDataSource.getAccessToken())
        assertTrue(loggedIn())

        repository.logout()
        assertFalse(loggedIn())
        // After logout, a fresh graph reads the stored token as an empty string rather than null.
        assertEquals("", newGraph().userDataSource.getAccessToken())
    }

    @Test
    fun itemStateAndLastOpenedSurviveANewGraphAndStayPerUser() = runBlocking {
        val alice = token("alice")
        val bob = token("bob")
        val first = newGraph()
        first.userDataSource.login(alice)
        // Saves a state for item d1 with position "chapter-3" and marks d1 as last opened, both
        // under alice's token. The second graph then reads both back.
        first.dataSource.setUserDeaState(alice, UserDeaState(alice, "d1", "1", 1.0, "chapter-3", listOf()))
        assertTrue(first.dataSource.setDeaLastOpened(alice, "d1"))

        val second = newGraph()
        assertEquals("d1", second.dataSource.getDeaLastOpened(alice))
        val state = second.dataSource.getUserDeaState(alice, "d1")
        assertEquals("chapter-3", (state as Result.Success).data.position)

        // Logging in bob replaces the stored session. Bob sees no last-opened item (an empty
        // string) and gets an Error for d1.
        second.userDataSource.login(bob)
        assertEquals("", second.dataSource.getDeaLastOpened(bob))
        assertTrue(second.dataSource.getUserDeaState(bob, "d1") is Result.Error)
        // Alice's token no longer matches the stored session, so her records are out of reach.
        assertTrue(second.dataSource.getUserDeaState(alice, "d1") is Result.Error)
        second.dataSource.setDeaLastOpened(bob, "d2")

        // Switching the session back and forth in a third graph shows that each user's last-opened
        // value was kept separately, not overwritten by the other user's.
        val third = newGraph()
        third.userDataSource.login(alice)
        assertEquals("d1", third.dataSource.getDeaLastOpened(alice))
        third.userDataSource.login(bob)
        assertEquals("d2", third.dataSource.getDeaLastOpened(bob))
    }

    @Test
    fun libraryOrderFollowsLastUse() = runBlocking {
        val alice = token("alice")
        val graph = newGraph()
        graph.userDataSource.login(alice)
        val deas = listOf(dea("d1"), dea("d2"), dea("d3"))

        // With no saved states, orderDeas keeps the input order.
        assertEquals(listOf("d1", "d2", "d3"), graph.dataSource.orderDeas(alice, deas).map { it.id })

        // The timestamp is one second ahead of the clock and d2 gets now + 1. So d2 is the latest,
        // d3 comes next, and d1, which has no state, comes last.
        val now = System.currentTimeMillis() + 1_000.0
        graph.dataSource.setUserDeaState(alice, UserDeaState(alice, "d3", null, now, "", listOf()))
        graph.dataSource.setUserDeaState(alice, UserDeaState(alice, "d2", null, now + 1, "", listOf()))

        assertEquals(listOf("d2", "d3", "d1"), newGraph().dataSource.orderDeas(alice, deas).map { it.id })
    }
}
