/*
 * Tests step-up verification with a one-time code. Contact methods are fetched from a stub, and
 * the contact-methods view model shows them. Sending a code posts to passcodes with the chosen
 * contact's id. The OTP view model then posts the typed code to the verification path for passcode
 * p-1, which completes the security flow as true. The dispatcher records every request as one line
 * of method, path and body, so assertions search that text. contactMethods is a var that the
 * dispatcher reads on each request, so the second test can replace it before the graph starts.
 */
package com.brivivio.zalratra.securityareaimpl

import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityareaimpl.di.registerSecurityAreaModule
import com.brivivio.zalratra.securityareaimpl.domain.SteppedUpAuthRepository
import com.brivivio.zalratra.securityareaimpl.domain.model.ContactMethod
import com.brivivio.zalratra.securityareaimpl.domain.model.Mode
import com.brivivio.zalratra.securityareaimpl.domain.model.SelectedMobileMode
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.otp.SteppedUpAuthOtpViewModel
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod.SteppedUpAuthContactMethodsViewModel
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.awaitUntil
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
import com.brivivio.zalratra.testsupport.TestKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * Verifying with a one-time code: the code is sent to the chosen contact method and the typed code
 * is checked by the server, which completes the security flow as authorized.
 */
@RunWith(RobolectricTestRunner::class)
class SteppedUpAuthTest {

    private val server = MockWebServer()
    /**
     * A copy-on-write list, because the server thread appends to it while the test thread reads
     * it.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * By default there is a single email contact; a test may replace this before the first fetch.
     */
    private var contactMethods = """[{"mode":"Email","type":"Email","id":"email-1","text":"s***@example.com"}]"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                // The recorded line has a space after the path. Matching on "passcodes " (with the
                // trailing space) therefore picks the create-passcode POST, for example "POST
                // /x/steppedUpAuth/passcodes {...}", but not ".../passcodes/p-1/verifications
                // {...}".
                requests += "${request.method} $path ${request.body.readUtf8()}"
                return when {
                    // Uses contains rather than endsWith, so the match still works if the path
                    // carries a query string.
                    path.contains("steppedUpAuth/contactMethods") ->
                        MockResponse().setBody(contactMethods)
                    // endsWith keeps this branch from catching the verification path; the
                    // verification path ends in verifications, so the two branches never overlap.
                    path.endsWith("steppedUpAuth/passcodes") ->
                        MockResponse().setBody("""{"passcodeId":"p-1","expiration":"2099-01-01T00:00:00Z"}""")
                    path.endsWith("steppedUpAuth/passcodes/p-1/verifications") ->
                        MockResponse().setBody("""{"isValid":true,"isTooManyInvalid":false}""")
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
    fun `the code sent to the chosen contact verifies the user`() {
        val injector = LoginTestKoin.start(server) {
            registerForceUpgradePresentationModule()
            registerLoginPresentationModule()
            registerSecurityAreaModule(InstanceScope.UserSession)
        }
        val scope = injector.userSessionScope
        val securityRepository = scope.get<SecurityRepository>()
        securityRepository.markSecurityFlowStarted()
        val completed = TestKoin.collect(securityRepository.securityFlowCompletedEvent)
        // The stepped-up flow fetches the contact methods before it shows them.
        runBlocking { scope.get<SteppedUpAuthRepository>().fetchContactMethods() }
        val methods = scope.get<SteppedUpAuthContactMethodsViewModel>()
        // Until the state is Content there are no contact methods to send a code to.
        awaitUntil { methods.uiState.value is SteppedUpAuthContactMethodsViewModel.UiState.Content }

        methods.onSendCodeClick()
        // Waits until sending is no longer in progress and a create-passcode POST has been
        // recorded. The cast relies on the state having reached Content above.
        awaitUntil {
            (methods.uiState.value as SteppedUpAuthContactMethodsViewModel.UiState.Content).isCodeSendingInProgress.not() &&
                requests.any { it.startsWith("POST") && it.contains("passcodes ") }
        }

        // Events other than ProceedToOtp are skipped by the filtered first, and the wait is
        // bounded by AWAIT_MILLIS.
        assertEquals(
            SteppedUpAuthContactMethodsViewModel.UiEvent.ProceedToOtp,
            runBlocking { withTimeout(AWAIT_MILLIS) { methods.uiEvent.first { it == SteppedUpAuthContactMethodsViewModel.UiEvent.ProceedToOtp } } },
        )
        // The create-passcode request must name email-1, the only contact the default stub
        // returns.
        assertTrue(requests.toString(), requests.any { it.startsWith("POST") && it.contains("passcodes ") && it.contains("email-1") })
        // The OTP view model is given the masked email text from the contact stub as its
        // parameter.
        val otp = scope.get<SteppedUpAuthOtpViewModel> { parametersOf("s***@example.com") }
        otp.onOtpChanged("123456")
        otp.onSubmitClick()

        awaitUntil { completed.isNotEmpty() }
        assertEquals(listOf(true), completed)
        // The verification request goes to passcode p-1, the id from the create stub, and carries
        // the typed code 123456.
        assertTrue(requests.toString(), requests.any { it.contains("passcodes/p-1/verifications") && it.contains("123456") })
    }

    @Test
    fun `a mode switched on another mobile leaves the chosen mobile's mode`() {
        // Two mobile contacts. The flow is not marked started in this test, because only the
        // outgoing request is checked.
        contactMethods = """[{"mode":"Mobile","type":"Mobile","id":"mobile-1","text":"(***) ***-1111"},
            {"mode":"Mobile","type":"Mobile","id":"mobile-2","text":"(***) ***-2222"}]"""
        val scope = LoginTestKoin.start(server) {
            registerForceUpgradePresentationModule()
            registerLoginPresentationModule()
            registerSecurityAreaModule(InstanceScope.UserSession)
        }.userSessionScope
        runBlocking { scope.get<SteppedUpAuthRepository>().fetchContactMethods() }
        val methods = scope.get<SteppedUpAuthContactMethodsViewModel>()
        awaitUntil { methods.uiState.value is SteppedUpAuthContactMethodsViewModel.UiState.Content }
        // Index 1 is the second mobile, mobile-2.
        val second = (methods.uiState.value as SteppedUpAuthContactMethodsViewModel.UiState.Content).contactMethods[1]

        // The first mobile stays chosen; the voice switch is on the second one.
        methods.onMobileModeSelect(SelectedMobileMode(second as ContactMethod.Mobile, Mode.Phone), "Voice")
        // Sending after the switch shows which contact and mode the request actually uses.
        methods.onSendCodeClick()

        awaitUntil { requests.any { it.startsWith("POST") && it.contains("passcodes ") } }
        val sent = requests.first { it.startsWith("POST") && it.contains("passcodes ") }
        // The request must name mobile-1 with otpMode Text, meaning the Voice switch on mobile-2
        // left the chosen contact's mode unchanged.
        assertTrue(sent, sent.contains("mobile-1") && sent.contains("\"otpMode\":\"Text\""))
    }
}
