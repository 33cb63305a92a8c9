/*
 * Tests the Profile tab, Help and push messaging from MainActivity, with the same host and compose
 * rules. Sign-out and deletion go through leavesTo. It confirms the dialog, checks and follows the
 * web logout intent through the host's browser, waits for the app's restart intent and relaunches
 * with it to check the logged-out start. Push tests build BookMessagingService directly and pass
 * it tokens or messages. They then check the backend through a fresh DataGraph's api, or check the
 * notification that was posted.
 */
package com.dalnevia.profile

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.dalnevia.AppHost
import com.dalnevia.data.DataGraph
import com.dalnevia.domain.usecase.GetIsUserLoggedIn
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.MainActivity
import com.dalnevia.presentation.push.BookMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Profile tab (user data, language, sign-out, deletion), Help and push, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val host = AppHost()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    /**
     * Unlike a boolean check, this waits up to thirty seconds and fails by timing out.
     */
    private fun shown(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Drains recorded activity starts, skipping others, until one targets MainActivity, and
     * returns it for relaunch.
     */
    private fun restart(): Intent {
        var next: Intent? = null
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle() // the app's main thread runs on while the test waits
            next = generateSequence { shadowOf(host.app).nextStartedActivity }
                .firstOrNull { it.component?.className == MainActivity::class.java.name }
            next != null
        }
        return next!!
    }

    /**
     * Opens the Profile tab before running the test's steps, and closes the scenario afterwards.
     */
    private fun profile(then: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        compose.onNodeWithText("Profile").performClick()
        then()
    }

    /**
     * A new service instance on each call. Building it through Robolectric runs onCreate.
     */
    private fun messaging() = Robolectric.buildService(BookMessagingService::class.java).create().get()

    /** [button] and the dialog's [confirm] on the Profile tab, the Auth0 web logout through a browser, the restart. */
    private fun leavesTo(button: String, confirm: String) {
        host.withSignInService {
            profile {
                shown(button)
                compose.onNodeWithText(button).performScrollTo().performClick()
                // Restricts the match to a clickable node inside a dialog, since the confirm label
                // can equal the button's own label.
                compose.onNode(hasText(confirm) and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
                var web: Intent? = null
                compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); web = shadowOf(host.app).nextStartedActivity; web != null }
                // /v2/logout sends the person back to the app
                val logout = web!!.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI").toString()
                assertTrue(logout, logout.startsWith("https://localhost:8443/v2/logout"))
                host.browse(web!!)
            }
        }
        // After the restart, the app opens on the logged-out start screen and no session is
        // stored.
        ActivityScenario.launch<MainActivity>(restart()).use { shown("Sign up") }
        assertFalse(GetIsUserLoggedIn(DataGraph(host.app).users)())
    }

    @Test
    fun profileShowsTheUser() {
        host.signIn("chen@example.com", "delta-chen-3")
        profile {
            shown("Chen Wei")
            // This account's name, address, language, the listed values and the version text must
            // all appear, and it has no Delete account option.
            for (text in listOf("chen@example.com", "System default", "0xc0ff......0c4", "0xc0ff......0c5", "1.0"))
                compose.onNodeWithText(text).assertExists()
            compose.onNodeWithText("Delete account").assertDoesNotExist()
        }
    }

    @Test
    fun spanishIsStoredAndTheAppRestartsInSpanish() {
        host.signIn("alice@example.com", "lantern-alice")
        profile {
            shown("English")
            // Choosing Spanish stores the language and restarts the app. The relaunched screen
            // uses Spanish labels and starts no further activity.
            compose.onNodeWithText("English").performClick()
            compose.onNodeWithText("Spanish").performClick()
        }
        ActivityScenario.launch<MainActivity>(restart()).use {
            compose.onNodeWithText("Perfil").performClick()
            shown("Español")
            compose.onNodeWithText("Idioma").assertExists()
            assertEquals(null, shadowOf(host.app).nextStartedActivity)
        }
    }

    @Test
    fun signOutClearsTheSessionAndThePushToken() {
        host.signIn("alice@example.com", "lantern-alice")
        // Registers a push token for the signed-in user. After sign-out, removing it reports
        // "false", while a token left in place reports "true".
        messaging().onNewToken("push-alice")
        leavesTo("Sign out", "Sign out")
        val api = DataGraph(host.app).api
        assertEquals("false", runBlocking { api.removePushToken("push-alice") }.data!!["removed"])
    }

    @Test
    fun deletionRemovesTheAccount() {
        host.signIn("alice@example.com", "lantern-alice")
        leavesTo("Delete account", "Delete")
        // Signing in again after deletion must fail.
        assertTrue(host.signIn("alice@example.com", "lantern-alice") is Result.Error)
    }

    @Test
    fun helpCardsExpandAndCollapse() = ActivityScenario.launch(MainActivity::class.java).use {
        // Tapping a question expands only its own answer, while another card's answer stays
        // hidden. A second tap collapses it again.
        compose.onNodeWithText("Help").performClick()
        val answer = "Sign in with your email, a social account or a wallet."
        compose.onNodeWithText("How do I sign in?").performClick()
        compose.onNodeWithText(answer).assertExists()
        compose.onNodeWithText("An app for your library of books, audiobooks, music and videos.").assertDoesNotExist()
        compose.onNodeWithText("How do I sign in?").performClick()
        compose.onNodeWithText(answer).assertDoesNotExist()
    }

    /** The intent of the notification a message with [link] (or none) gives. */
    private fun tapOn(link: String?): Intent {
        // A null link leaves out the redirectUrl key, because only non-null values are put into
        // the message bundle.
        val data = mapOf("type" to "OPEN_EXTERNAL_URL", "messageId" to "m-1", "userId" to "u-alice", "redirectUrl" to link)
        val message = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New in the store")
            data.forEach { (k, v) -> if (v != null) putString(k, v) }
        }
        messaging().onMessageReceived(RemoteMessage(message))
        // single() fails unless exactly one notification is posted. The saved intent is the one
        // the notification's PendingIntent wraps.
        val shown = shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("fcm_default_channel", shown.channelId)
        return shadowOf(shown.contentIntent).savedIntent
    }

    @Test
    fun pushNotificationsOpenTheirLinkOrTheApp() {
        // A message with a link opens that URL in a VIEW intent. Without a link, it opens
        // MainActivity with no data.
        val web = tapOn("https://example.com/new")
        assertEquals(Intent.ACTION_VIEW to "https://example.com/new", web.action to web.dataString)
        val app = tapOn(null)
        assertEquals(MainActivity::class.java.name to null, app.component?.className to app.data)
    }

    @Test
    fun aNewTokenReachesTheBackend() {
        host.signIn("alice@example.com", "lantern-alice")
        messaging().onNewToken("push-new")
        val api = DataGraph(host.app).api
        assertEquals("true", runBlocking { api.removePushToken("push-new") }.data!!["removed"])
    }
}
