/*
 * Checks which first screen MainActivity shows under Robolectric with AppHost's backend. With no
 * stored session it shows the intro's sign-up choices; with a session stored through the app's own
 * sign-in it shows the library.
 */
package com.dalnevia

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import com.dalnevia.presentation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val host = AppHost()
    private val compose = createEmptyComposeRule()

    /**
     * host is the outer rule, so the backend and services exist before the compose rule starts and
     * are torn down after it ends.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    @Test
    fun startsLoggedOutOnIntro() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Sign up").assertExists()
            compose.onNodeWithText("Sign in with a wallet").assertExists()
            // The book title appears only in a signed-in library.
            compose.onNodeWithText("Voices of the River").assertDoesNotExist()
        }
    }

    @Test
    fun startsWithAStoredSessionOnTheLibrary() {
        host.signIn("alice@example.com", "lantern-alice")
        ActivityScenario.launch(MainActivity::class.java).use {
            // The library's items arrive from the backend asynchronously, so the test waits up to
            // 10 s for a title before checking the tabs.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Voices of the River")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Library").assertExists()
            compose.onNodeWithText("Profile").assertExists()
        }
    }
}
