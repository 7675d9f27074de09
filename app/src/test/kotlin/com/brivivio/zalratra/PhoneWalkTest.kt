package com.brivivio.zalratra

import android.content.pm.PackageInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.stubs.StandInServer
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.connectToInternet
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowWebView

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch as a user goes: MainActivity from
 * the launcher, sign-in against the stand-in server's sign-in data, the biometrics offer, the welcome
 * tour, home, the notifications and home tabs and the profile. On each screen every control and text
 * has a size, lies on the screen (or in a list that scrolls to it), and each tap lands on its control.
 */
@RunWith(BrivivioAppTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneWalkTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `every control on the way in from the start is in sight and takes a tap on a small phone`() {
        connectToInternet()
        // the system WebView a phone has, whose version the web screens check
        ShadowWebView.setCurrentWebViewPackage(
            PackageInfo().apply {
                packageName = "com.google.android.webview"
                versionName = "141.0.7390.76"
            },
        )
        val app = RuntimeEnvironment.getApplication()
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName))

        reach("Sign in")
        type("Company id", "C1")
        type("Username", "sam")
        type("Password", "secret")
        tap("Sign in", then = "Use biometrics")
        tap("Skip", then = "Welcome page home")
        WELCOME_PAGES.forEach { tap("Welcome button next", then = it) }
        tap("Welcome button get started", then = "Vacation")
        tap(app.getString(R.string.tabbar_item_notifications), then = "Mark all as read")
        tap(app.getString(R.string.tabbar_item_home), then = "Vacation")
        tap("Profile top bar action content description", then = "My Profile")
    }

    /** Waits for [text] (or a text that holds it), then checks the screen's controls and texts. */
    private fun reach(text: String) {
        awaitUntil("\"$text\" never showed") {
            compose.waitForIdle()
            compose.onAllNodes(hasText(text, substring = true) or hasContentDescription(text))
                .fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()
        }
        assertInSight(text)
    }

    /** A touch at the middle of the control showing [text], which must open what shows [then]. */
    private fun tap(text: String, then: String) {
        compose.onAllNodes(shows(text) and hasClickAction())[0]
            .apply { runCatching { performScrollTo() } }
            .performTouchInput { click() }
        reach(then)
    }

    private fun type(label: String, text: String) =
        compose.onAllNodes(hasSetTextAction() and shows(label))[0].performTextReplacement(text)

    /**
     * Every control and text on the screen (dialogs and menus included) is larger than 0 px and lies on
     * the screen; one in a scrolling container needs only the container on the screen.
     */
    private fun assertInSight(screen: String) {
        val metrics = RuntimeEnvironment.getApplication().resources.displayMetrics
        compose.onAllNodes(CONTROL_OR_TEXT).fetchSemanticsNodes(atLeastOneRootRequired = false).forEach { node ->
            val shown = generateSequence(node.parent) { it.parent }
                .lastOrNull { SemanticsActions.ScrollBy in it.config } ?: node
            val where = "on the screen of \"$screen\", ${node.describe()} at ${node.positionOnScreen}, ${node.size}"
            check(node.size.width > 0 && node.size.height > 0) { "$where is 0 px" }
            val (left, top) = shown.positionOnScreen
            check(left >= 0 && top >= 0 && left + shown.size.width <= metrics.widthPixels + 1 &&
                top + shown.size.height <= metrics.heightPixels + 1) { "$where is off the screen" }
        }
    }

    private fun SemanticsNode.describe() =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString(" ").ifEmpty { "a control" }

    private fun shows(text: String) = hasText(text) or hasContentDescription(text)

    companion object {
        /** The welcome tour's pages after the first. */
        private val WELCOME_PAGES =
            listOf("Welcome page menu", "Welcome page tasks", "Welcome page quick actions part 1", "Welcome page profile")

        private val CONTROL_OR_TEXT = hasClickAction() or SemanticsMatcher("shows a text") {
            SemanticsProperties.Text in it.config || SemanticsProperties.ContentDescription in it.config
        }

        /** The stand-in server, answering a sign-in and the home screen from stubs/server-data. */
        private val server = StandInServer(File("../stubs/server-data"))

        // the API origin is set before the app starts, as the start sets it
        @JvmStatic
        @BeforeClass
        fun startServer() {
            System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.start())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
            server.stop()
        }
    }
}
