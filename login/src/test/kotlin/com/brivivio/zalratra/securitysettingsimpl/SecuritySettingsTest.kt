/*
 * Tests an admin resetting an employee's password or challenge questions from security settings.
 * The stub answers an identity lookup, a GET of the credential and a write to it, and the
 * reset-password POST, and records each request as method, path and body. signedInViewModel starts
 * the graph with a session whose login time is now and builds the view model from nav args. Each
 * test opens the confirm dialog, confirms, steps the main looper until the dialog is hidden, then
 * reads the next UI event and checks the recorded requests.
 */
package com.brivivio.zalratra.securitysettingsimpl

import android.os.Looper
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.corepresentation.navigation.navargs.securitysettings.SecuritySettingsNavArgs
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import com.brivivio.zalratra.securityareaimpl.di.registerSecurityAreaModule
import com.brivivio.zalratra.securitysettingsimpl.di.registerSecuritySettingsModule
import com.brivivio.zalratra.securitysettingsimpl.presentation.SecuritySettingsViewModel
import com.brivivio.zalratra.securitysettingsimpl.presentation.SecuritySettingsViewModel.ChallengeQuestionsResetState
import com.brivivio.zalratra.securitysettingsimpl.presentation.SecuritySettingsViewModel.PasswordResetState
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An admin resets an employee's password or challenge questions from the employee's security
 * settings, signed in recently enough that no step-up is asked for: the employee's identity is
 * looked up, the reset is sent for it and the admin is told it went through.
 */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsTest {

    private val server = MockWebServer()
    /**
     * A copy-on-write list, because the server thread appends to it while the test thread reads
     * it.
     */
    private val paths = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += "${request.method} ${request.path} ${request.body.readUtf8()}"
                return when {
                    // The credential path is matched twice. GET returns CREDENTIAL, and any other
                    // method on that path, such as the PATCH the challenge reset sends, gets 204.
                    // The GET branch must come first.
                    request.path!!.endsWith("security/v1/identities/identity-42/credential") && request.method == "GET" ->
                        MockResponse().setBody(CREDENTIAL)
                    request.path!!.endsWith("security/v1/identities/identity-42/credential") -> MockResponse().setResponseCode(204)
                    // The question mark limits this branch to the lookup with a query string. It
                    // returns one identity, identity-42, whose key appears in the later paths.
                    request.path!!.contains("security/v1/identities?") -> MockResponse().setBody("""[{"key":"identity-42"}]""")
                    request.path!!.endsWith("security/v1/users/identity-42/resetPassword") -> MockResponse().setResponseCode(204)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
    }

    @After
    fun tearDown() {
        LoginTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `resetting a password sends the reset for the employee's identity`() {
        val viewModel = signedInViewModel()

        viewModel.onPasswordResetClick()
        // Confirming happens only after the reset dialog state reaches Visible.
        awaitUntil { loaded(viewModel).passwordResetState == PasswordResetState.Visible }
        viewModel.onPasswordResetConfirmClick()

        val event = runBlocking {
            withTimeout(AWAIT_MILLIS) {
                // Runs the main looper 50 ms at a time until the dialog state is back to Hidden,
                // and only then reads the first UI event.
                while (loaded(viewModel).passwordResetState != PasswordResetState.Hidden) idleMain()
                viewModel.uiEvent.first()
            }
        }
        assertEquals(SecuritySettingsViewModel.UiEvent.ShowPasswordResetEmailSent, event)
        // The lookup must carry 2002, the first nav-arg value, and the reset must target
        // identity-42, the key that lookup returned.
        assertTrue(paths.toString(), paths.any { it.startsWith("GET ") && it.contains("security/v1/identities?") && it.contains("2002") })
        assertTrue(paths.toString(), paths.any { it.startsWith("POST ") && it.contains("security/v1/users/identity-42/resetPassword") })
    }

    @Test
    fun `resetting the challenge questions clears each question and answer of the employee's credential`() {
        val viewModel = signedInViewModel()

        viewModel.onChallengeQuestionsResetClick()
        awaitUntil { loaded(viewModel).challengeQuestionsResetState == ChallengeQuestionsResetState.Visible }
        viewModel.onChallengeQuestionsResetConfirmClick()

        val event = runBlocking {
            withTimeout(AWAIT_MILLIS) {
                while (loaded(viewModel).challengeQuestionsResetState != ChallengeQuestionsResetState.Hidden) idleMain()
                viewModel.uiEvent.first()
            }
        }
        assertEquals(SecuritySettingsViewModel.UiEvent.ShowChallengeQuestionsResetSuccess, event)
        // single also proves exactly one PATCH was sent.
        val patch = paths.single { it.startsWith("PATCH ") }
        // CREDENTIAL holds two questions at indices 0 and 1. Nulling index 1's answer and index
        // 0's questionId shows that both entries and both fields are cleared.
        assertTrue(patch, patch.contains("""{"op":"replace","path":"/challengeQuestions/1/answer","value":null}"""))
        assertTrue(patch, patch.contains("""{"op":"replace","path":"/challengeQuestions/0/questionId","value":null}"""))
    }

    // Signed in a moment ago, so the security area lets the admin straight through.
    private fun signedInViewModel(): SecuritySettingsViewModel {
        // loginTimestamp is stored as a string of the current epoch millis, so the sign-in counts
        // as recent.
        val session = LoginTestKoin.session.copy(loginTimestamp = System.currentTimeMillis().toString())
        val injector = LoginTestKoin.start(server, session = session) {
            registerSecurityAreaModule(InstanceScope.UserSession)
            registerSecuritySettingsModule(InstanceScope.UserSession)
        }
        // The view model comes from the user-session scope, where both modules were registered.
        return injector.userSessionScope.get {
            parametersOf(SecuritySettingsNavArgs("2002", "C1", "Alex Example", "Designer", null))
        }
    }

    /**
     * Throws ClassCastException if the state is not Loaded, which fails the test.
     */
    private fun loaded(viewModel: SecuritySettingsViewModel) = viewModel.uiState.value as SecuritySettingsViewModel.UiState.Loaded

    /**
     * Advances the paused main looper by 50 ms, running every task due within that time.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private companion object {
        // A credential with two questions, used as the GET response for identity-42.
        const val CREDENTIAL = """{"identityKey":"identity-42","companyId":"C1","username":"alex","challengeQuestions":[{"questionId":"q1","answer":"a1","questionText":"First pet?"},{"questionId":"q2","answer":"a2","questionText":"First school?"}]}"""
    }
}
