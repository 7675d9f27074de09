/*
 * Tests the single sign-on, forgot-password, public feedback and how-to-log-in paths of the
 * logged-out start against a MockWebServer whose dispatcher logs each request as method, path and
 * body into requests and answers only the settings and publicFeedback paths. View model tests take
 * their view model from Koin, call an action, then poll with awaitUntil or read the next uiEvent
 * through nextEvent; the feedback tests check requests to see what was or was not sent. The help
 * screen test renders WebLoginHelpScreen through the compose rule and compares the vertical
 * positions of its texts.
 */
package com.brivivio.zalratra.loginpresentation

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.feedback.FeedbackViewModel
import com.brivivio.zalratra.loginpresentation.feedback.ResponseType
import com.brivivio.zalratra.loginpresentation.help.LoginHelpViewModel
import com.brivivio.zalratra.loginpresentation.screens.sso.SsoViewModel
import com.brivivio.zalratra.loginpresentation.screens.sso.SsoViewModelParameters
import com.brivivio.zalratra.loginpresentation.webloginhelp.WebLoginHelpScreen
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.awaitText
import com.brivivio.zalratra.testsupport.awaitUntil
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ways in and out of the logged-out start besides the password: single sign-on with the
 * company's identity provider, login help and feedback sent without signing in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginHelpTest {

    /**
     * An empty compose rule: content is set later through LoginTestKoin.show, not by the rule.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Copy-on-write because the dispatcher appends from the server's threads while the test thread
     * reads the list.
     */
    private val requests = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The path is asserted non-null; a request without one would throw inside the
                // dispatcher.
                val path = request.path!!
                // Reading the body consumes it, so this logged string is the record the tests
                // check.
                requests += "${request.method} $path ${request.body.readUtf8()}"
                return when {
                    // The settings answer carries clientId K9, which the SSO test expects in the
                    // URL.
                    path.endsWith("v1/common/settings") -> MockResponse().setBody(SETTINGS)
                    // Feedback is accepted with isSuccessful true; every other path gets 404.
                    path.endsWith("v1/publicFeedback") -> MockResponse().setBody("""{"isSuccessful":true}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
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
    fun `single sign-on opens the identity provider for the company`() {
        // The company ID C1 given here must come back in the SSO URL.
        val viewModel = GlobalContext.get().get<SsoViewModel> { parametersOf(SsoViewModelParameters("C1")) }

        viewModel.loginSsoUser()
        // Waits until the settings request was made and loading has finished before the event is
        // read.
        awaitUntil { requests.any { it.contains("v1/common/settings") } && !viewModel.uiState.value.isLoading }

        val event = nextEvent { viewModel.uiEvent.first() } as SsoViewModel.UiEvent.FetchCustomerSuccess
        // The URL must end with the SpInitiatedSso path, the company ID C1 from the parameters and
        // the clientId K9 from the settings answer.
        assertTrue(event.url, event.url.endsWith("Mobile/SpInitiatedSso?companyId=C1&clientId=K9"))
    }

    @Test
    fun `forgot password opens the environment's reset page`() {
        val viewModel = GlobalContext.get().get<LoginHelpViewModel>()
        // forgotPasswordUrl is filled in after creation, so the click waits until it is non-empty.
        awaitUntil { viewModel.uiState.value.forgotPasswordUrl.isNotEmpty() }

        viewModel.onForgotPasswordClick()

        assertEquals(LoginHelpViewModel.UiEvent.NavigateToForgotPassword, nextEvent { viewModel.uiEvent.first() })
        // The message shows the URL if it does not use https.
        assertTrue(viewModel.uiState.value.forgotPasswordUrl, viewModel.uiState.value.forgotPasswordUrl.startsWith("https://"))
    }

    @Test
    fun `feedback is sent without signing in`() {
        val viewModel = GlobalContext.get().get<FeedbackViewModel>()
        // Email, company ID and note are set one by one, as the form would set them.
        viewModel.updateEmail("sam@example.com")
        viewModel.updateCompanyId("C1")
        viewModel.updateNote("I cannot sign in")

        viewModel.submitFeedback()

        // uiState is read as a plain property here; the wait ends once responseType becomes
        // Success.
        awaitUntil("feedback sent") { viewModel.uiState.responseType == ResponseType.Success }
        // The logged POST body must contain the note, which shows the note itself was sent.
        assertTrue(requests.toString(), requests.any { it.startsWith("POST") && it.contains("v1/publicFeedback") && it.contains("I cannot sign in") })
    }

    @Test
    fun `feedback without a note is refused before sending`() {
        val viewModel = GlobalContext.get().get<FeedbackViewModel>()
        viewModel.updateEmail("sam@example.com")

        viewModel.submitFeedback()
        // One 50 ms looper step lets the validation run before the checks.
        idleMain()

        assertTrue(viewModel.uiState.hasError)
        // The refusal must come before any request reaches publicFeedback.
        assertTrue(requests.toString(), requests.none { it.contains("publicFeedback") })
    }

    @Test
    fun `how to log in lists the user name rules under the user name step and the password rules under the password step`() {
        val resources = RuntimeEnvironment.getApplication().resources
        LoginTestKoin.show { WebLoginHelpScreen(navigateUp = {}) }
        // Positions are read only once the password step text is shown, so the layout is in place.
        composeRule.awaitText(resources.getString(R.string.help_login_screen_step_password))
        // Gives a text's y in root coordinates, larger meaning lower; the text must match exactly
        // one node, or fetchSemanticsNode fails.
        val top = { text: String -> composeRule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y }

        val userNameStep = top(resources.getString(R.string.help_login_screen_step_user_name))
        val passwordStep = top(resources.getString(R.string.help_login_screen_step_password))
        // Only the first line of each criteria array is located.
        val userNameRule = top(resources.getStringArray(R.array.help_login_screen_user_name_criteria).first())
        val passwordRule = top(resources.getStringArray(R.array.help_login_screen_password_criteria).first())

        // The range is inclusive: with the steps at y 100 and 400, a user name rule at 150 passes
        // and one at 450 fails.
        assertTrue("$userNameStep < $userNameRule < $passwordStep", userNameRule in userNameStep..passwordStep)
        assertTrue("$passwordStep < $passwordRule", passwordRule > passwordStep)
    }

    private fun <T> nextEvent(event: suspend () -> T): T = runBlocking {
        // The looper steps run inside the timeout, so AWAIT_MILLIS covers both them and the wait
        // for the event.
        withTimeout(AWAIT_MILLIS) {
            repeat(20) { idleMain() }
            event()
        }
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private companion object {
        // The settings body for v1/common/settings; of it, the tests rely on clientId K9.
        const val SETTINGS = """{"data":{"forceUpgradeSettings":{"shouldForceUpgrade":false,"upgradeAlertSettings":{"retire":{"dueDate":"2099-01-01","minOsVersion":"21","qualifyingVersion":"1.0.0","toast":{"frequency":1,"threshold":1}},"upgrade":{"dueDate":"2099-01-01","qualifyingVersion":"1.0.0","toast":{"frequency":1,"threshold":1}}}},"clientId":"K9"},"errors":[]}"""
    }
}
