/*
 * Drives phone registration end to end against a local mock server. The phone view model posts the
 * number and gets verification id 42 back from the stub. The verification view model then posts
 * the code for that id. The recording dispatcher answers only two paths and keeps each request, so
 * the test can wait for a request and read its body. setUp attaches the dispatcher before starting
 * the server and starts the dependency graph signed out, and tearDown stops the graph before
 * shutting the server down.
 */
package com.brivivio.zalratra.loginpresentation

import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.registration.PhoneVerificationViewModel
import com.brivivio.zalratra.loginpresentation.registration.PhoneViewModel
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Registering a new account starts with the phone: the typed number is sent for an SMS code, the
 * code screen opens for the verification the server started, and the code typed there is checked
 * by the server before the identity step opens.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    private val server = MockWebServer()
    /**
     * Requests are matched by path suffix, so the base URL and any prefix do not matter. The first
     * answer hands out id 42 and the second path is stubbed only for that id. Every other path
     * yields null, which is left to RecordingDispatcher to handle.
     */
    private val dispatcher = RecordingDispatcher { request ->
        val path = request.path!!
        when {
            path.endsWith("security/v2/registration/phoneVerifications") ->
                json("""{"phoneVerificationId":42,"expires":"2099-01-01T00:00:00Z","attemptsRemaining":3}""")
            path.endsWith("security/v2/registration/phoneVerifications/42/verify") ->
                json("""{"success":true,"expires":"2099-01-01T00:00:00Z","attemptsRemaining":3}""")
            else -> null
        }
    }

    @Before
    fun setUp() {
        // The dispatcher is attached before start, so the first request made after the graph
        // starts already goes to it.
        server.dispatcher = dispatcher
        server.start()
        // The graph starts with no signed-in session, the state a user is in before an account
        // exists.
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
    fun `the typed phone number is sent for a code and the verified code opens the identity step`() {
        val phone = GlobalContext.get().get<PhoneViewModel>()
        // Collecting starts before any action, so the navigation event sent after the server
        // answers cannot be missed.
        val phoneEvents = TestKoin.collect(phone.uiEvent)

        phone.updateTypedNumber("2015550123")
        phone.updateDisplayNumber("(201) 555-0123")
        phone.registerPhoneNumber { }

        // The body is expected to carry the number in the dashed form 201-555-0123 (from the typed
        // digits 2015550123) together with the sms method.
        val body = dispatcher.awaitRequest("POST", "registration/phoneVerifications").body.readUtf8()
        assertTrue(body, body.contains("\"mobilePhone\":\"201-555-0123\"") && body.contains("\"method\":\"sms\""))
        awaitUntil("the code screen") { phoneEvents.isNotEmpty() }
        // The 42 here is the phoneVerificationId from the stub, and the display number is passed
        // through unchanged to the code screen.
        assertEquals(listOf(PhoneViewModel.UiEvent.NavigateToVerificationScreen("(201) 555-0123", 42)), phoneEvents)

        val verification = GlobalContext.get().get<PhoneVerificationViewModel>()
        val verificationEvents = TestKoin.collect(verification.uiEvent)
        // The verification view model gets the same display number and id that the navigation
        // event carried, in place of real navigation arguments.
        verification.updatePhoneVerificationState(displayNumber = "(201) 555-0123", verificationId = 42)
        verification.onUpdateVerificationCode("12345")
        verification.onVerifyPhoneCode()

        // The verify path contains 42, which shows the code check uses the id handed out by the
        // first call.
        val code = dispatcher.awaitRequest("POST", "phoneVerifications/42/verify").body.readUtf8()
        assertTrue(code, code.contains("\"passcode\":\"12345\""))
        awaitUntil("the identity step") { verificationEvents.isNotEmpty() }
        // The identity step receives the same verification id, 42.
        assertEquals(listOf(PhoneVerificationViewModel.UiEvent.NavigateToIdentityScreen(42)), verificationEvents)
    }
}
