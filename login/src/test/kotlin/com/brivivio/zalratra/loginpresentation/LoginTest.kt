package com.brivivio.zalratra.loginpresentation

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.login.LoginScreenContent
import com.brivivio.zalratra.loginpresentation.login.LoginTestIds
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Signing in from the logged-out start: the company ID, username and password typed on the login
 * screen go to the login API, and a refusal is shown to the user.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        LoginTestKoin.start(server, signedIn = false) {
            registerForceUpgradePresentationModule()
            registerTermsAndConditionsModule()
            registerLoginPresentationModule()
        }
    }

    @After
    fun tearDown() {
        LoginTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `signing in sends the typed credentials and shows the refusal`() {
        server.enqueue(MockResponse().setResponseCode(401))
        LoginTestKoin.show { LoginScreenContent() }
        val signIn = context.getString(R.string.sign_in)
        composeRule.waitUntilAtLeastOneExists(hasText(signIn), timeoutMillis = 5_000)

        composeRule.onNodeWithTag(LoginTestIds.Password.companyIdInput.tag).performTextInput("C1")
        composeRule.onNodeWithTag(LoginTestIds.Password.usernameInput.tag).performTextInput("sam")
        composeRule.onNodeWithTag(LoginTestIds.Password.passwordInput.tag).performTextInput("secret")
        composeRule.onNodeWithText(signIn).performScrollTo().performClick()

        idleUntil { server.requestCount > 0 }
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertTrue(request.path!!, request.path!!.endsWith("v1/login"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"userName\":\"sam\"") && body.contains("\"password\":\"secret\"") && body.contains("C1"))
        val refusal = context.getString(R.string.authentication_error_error)
        idleUntil { composeRule.onAllNodes(hasText(refusal)).fetchSemanticsNodes().isNotEmpty() }
    }

    // The sign-in runs on the main looper's clock, which only moves on when it is idled.
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(condition())
    }
}
