/*
 * Tests the sign-up and sign-in flows from a logged-out MainActivity, and single screens shown on
 * their own in a bare ComponentActivity. signsIn runs a flow's steps, then keeps running the main
 * looper until the app asks to start MainActivity again. It checks that a session was stored and
 * relaunches with that same intent to see the library and the Profile tab. A flow that asks for
 * the notification permission is answered with a denial through the shadow activity. Tests that
 * grant the permission up front skip that step. Waits here allow up to sixty seconds.
 */
package com.dalnevia.onboarding

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import com.dalnevia.AppHost
import com.dalnevia.data.DataGraph
import com.dalnevia.domain.usecase.GetIsUserLoggedIn
import com.dalnevia.presentation.MainActivity
import com.dalnevia.presentation.R
import com.dalnevia.presentation.login.LoginScreen
import com.dalnevia.presentation.login.LoginUiState
import com.dalnevia.presentation.login.LoginViewModel
import com.dalnevia.presentation.loginPermissions.LoginPermissionsScreen
import com.dalnevia.presentation.loginWallet.convertTimeStringToSecondsFromNow
import com.dalnevia.presentation.signup.SignUpScreen
import com.dalnevia.presentation.signup.SignUpUiState
import com.dalnevia.presentation.signup.SignUpViewModel
import java.net.URL
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The onboarding jobs, from the intro (logged out) to the library after MainActivity restarts. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val host = AppHost()
    private val compose = createEmptyComposeRule()

    /**
     * The host wraps the compose rule, so the app and backend exist before any screen is launched.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    /**
     * The i-th editable text field in tree order. On these screens 0 is the address field and 1
     * the password field.
     */
    private fun field(i: Int) = compose.onAllNodes(hasSetTextAction())[i]

    /**
     * With substring set, a partial text such as a countdown prefix is enough to match.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(60_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** [content] alone in an activity, for a screen that no route of the app opens with that state. */
    private fun shows(content: @Composable () -> Unit): ActivityScenario<ComponentActivity> =
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent(content = content) }

    /** From the intro through [steps]; the app then restarts MainActivity, which opens on the library with the session stored. */
    private fun signsIn(library: String = "Library", steps: (ActivityScenario<MainActivity>) -> Unit) {
        // Holds the restart intent outside the scenario, so it can be relaunched after the first
        // scenario closes.
        var restart: Intent? = null
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            steps(scenario)
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idle()
                // Drains the recorded starts and skips any that are not MainActivity.
                // generateSequence ends at the first null, so one poll empties the queue.
                restart = generateSequence { shadowOf(host.app).nextStartedActivity }
                    .firstOrNull { it.component?.className == MainActivity::class.java.name }
                restart != null
            }
        }
        // The session must already be stored before the relaunch, read through a graph of its own.
        assertTrue(GetIsUserLoggedIn(DataGraph(host.app).users)())
        // Launching with the captured intent reproduces the app's own restart, extras included.
        ActivityScenario.launch<MainActivity>(restart).use {
            waitFor(library)
            compose.onNodeWithText("Profile").assertExists()
        }
    }

    /** The person answers the notification-permission dialog the sign-in opens. */
    private fun deniesNotifications(scenario: ActivityScenario<MainActivity>) {
        // Keeps polling until the activity has recorded a permission request. It then answers that
        // request with a denial and marks it as asked so the wait ends.
        compose.waitUntil(60_000) {
            var asked = false
            scenario.onActivity { a ->
                shadowOf(a).lastRequestedPermission?.let {
                    a.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
                    asked = true
                }
            }
            asked
        }
    }

    @Test
    fun signUp() = signsIn { scenario ->
        compose.onNodeWithText("Sign up").performClick()
        // The first address has no top-level part, so SIGN UP stays disabled. The next address
        // belongs to an existing account and gets the error text. Only the third address, a new
        // one, signs up.
        field(0).performTextInput("dana@example")
        field(1).performTextInput("kestrel-dana")
        compose.onNodeWithText("SIGN UP").assertIsNotEnabled()
        field(0).performTextClearance()
        field(0).performTextInput("alice@example.com")
        compose.onNodeWithText("SIGN UP").performClick()
        waitFor("Wrong username or password.")
        field(0).performTextClearance()
        field(0).performTextInput("dana@example.com")
        compose.onNodeWithText("SIGN UP").performClick()
        deniesNotifications(scenario)
    }

    @Test
    fun addressesWithSubdomainsDigitsAndCapitalsAreValid() = ActivityScenario.launch(MainActivity::class.java).use {
        compose.onNodeWithText("Sign up").performClick()
        field(1).performTextInput("kestrel-dana")
        for (address in listOf("dana@mail.example.com", "dana@kestrel-9.example", "Dana@Example.COM")) {
            field(0).performTextClearance()
            field(0).performTextInput(address)
            compose.onNodeWithText("SIGN UP").assertIsEnabled()
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun theSendKeyKeepsTheSignUpChecks() {
        // The submit callback counts its calls. Pressing the keyboard action in both fields while
        // the address is invalid must not submit.
        var sent = 0
        shows { SignUpScreen(SignUpUiState.Success(false), SignUpViewModel(host.app), { _, _ -> sent++ }, {}, {}, R.string.app_name) }.use {
            field(0).performTextInput("dana@example")
            field(1).performTextInput("kestrel-dana")
            field(0).performImeAction()
            field(1).performImeAction()
            assertEquals(0, sent)
        }
    }

    @Test
    fun aSignedInLoginPageLeavesOnce() {
        // Given a Success state, the screen calls its leave callback. Changing the padding through
        // frame forces a recomposition, and the callback must still have run only once.
        var left = 0
        val frame = mutableIntStateOf(0)
        shows {
            LoginScreen(LoginUiState.Success, LoginViewModel(host.app), R.drawable.book_intro, R.string.login_title, {}, { left++ }, Modifier.padding(frame.intValue.dp))
        }.use {
            compose.waitForIdle()
            frame.intValue = 1 // the page recomposes, as on an animation frame
            compose.waitForIdle()
            assertEquals(1, left)
        }
    }

    @Test
    fun thePermissionsPageButtonActs() {
        // The permission button must reach the fourth callback, which is counted in help.
        var help = 0
        shows { LoginPermissionsScreen({}, {}, {}, { help++ }, R.drawable.dalnevia_light_logo) }.use {
            compose.onNodeWithText("Allow notifications").performClick()
            assertEquals(1, help)
        }
    }

    @Test
    fun walletCodeExpiryReadsANineDigitFraction() {
        // The pattern writes a fixed nine-digit fraction after the seconds. Formatting a time 120
        // seconds ahead must read back as 118 to 120 seconds, which leaves room for time passing
        // during the call.
        val expires = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.123456789Z'").withZone(ZoneOffset.UTC)
        assertTrue(convertTimeStringToSecondsFromNow(expires.format(Instant.now().plusSeconds(120))) in 118L..120L)
    }

    @Test
    fun emailSignIn() {
        // With the permission already granted, no request dialog appears and no denial step is
        // needed. The library is recognised by the audiobook title.
        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        signsIn("Voices of the River") {
            // The first clickable node on the intro opens the sign-in page.
            compose.onAllNodes(hasClickAction()).onFirst().performClick()
            field(0).performTextInput("alice@example.com")
            // A wrong password first shows the error. Only the password field is then cleared and
            // refilled.
            field(1).performTextInput("lantern-bob")
            compose.onNodeWithText("Sign in").performClick()
            waitFor("Wrong username or password.")
            field(1).performTextClearance()
            field(1).performTextInput("lantern-alice")
            compose.onNodeWithText("Sign in").performClick()
        }
    }

    @Test
    fun socialSignIn() = host.withSignInService {
        signsIn { scenario ->
            compose.onAllNodes(hasClickAction()).onFirst().performClick()
            compose.onNodeWithText("Continue with Google").performClick()
            var web: Intent? = null
            compose.waitUntil(60_000) { web = shadowOf(host.app).nextStartedActivity; web != null }
            // the person signs in at the connection, the page redirects back to the app
            host.browse(web!!) { "$it&login_hint=erin@example.com" }
            deniesNotifications(scenario)
        }
    }

    @Test
    fun walletSignIn() {
        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        signsIn {
            // The wallet page shows a countdown and connect links. The second node containing the
            // connect path is used, and its text is read as the URL.
            compose.onNodeWithText("Sign in with a wallet").performClick()
            waitFor("Code expires in", substring = true)
            val link = compose.onAllNodes(hasText("/wallet/connect/", substring = true))[1]
            val connectUrl = link.fetchSemanticsNode().config[SemanticsProperties.Text].first().text
            // the wallet side signs the connection; the app sees it at its next poll
            URL(connectUrl).readText()
            // Advances the main looper by five simulated seconds so the app's poll runs and sees
            // the signed connection.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        }
    }
}
