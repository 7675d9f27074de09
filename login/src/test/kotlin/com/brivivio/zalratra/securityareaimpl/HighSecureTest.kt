/*
 * Checks re-entry of the password for a protected area. The high-secure view model posts the typed
 * password to a stubbed authenticateCredential endpoint, and on success the security repository
 * emits a completion of true. The repository and the view model both come from the user-session
 * scope, so they share the same flow state. The flow must be marked started before its completion
 * event is collected. The dispatcher is attached and the graph started inside the test, while only
 * the server start happens in setUp.
 */
package com.brivivio.zalratra.securityareaimpl

import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityareaimpl.di.registerSecurityAreaModule
import com.brivivio.zalratra.securityareaimpl.presentation.highsecure.HighSecureViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * Opening a protected area with the password again: the password is checked by the server and a
 * confirmed password completes the security flow as authorized.
 */
@RunWith(RobolectricTestRunner::class)
class HighSecureTest {

    private val server = MockWebServer()
    /**
     * Only the credential path gets a success body with a null description; every other path
     * yields null for RecordingDispatcher to handle.
     */
    private val dispatcher = RecordingDispatcher { request ->
        if (request.path!!.endsWith("v1/login/authenticateCredential")) {
            MockResponse().setBody("""{"data":{"success":true,"description":null}}""")
        } else {
            null
        }
    }

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        LoginTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the re-entered password is checked and completes the security flow`() {
        server.dispatcher = dispatcher
        val injector = LoginTestKoin.start(server) {
            registerForceUpgradePresentationModule()
            registerLoginPresentationModule()
            // Registering with InstanceScope.UserSession puts the security-area classes in the
            // user-session scope, which is where the test reads them from below.
            registerSecurityAreaModule(InstanceScope.UserSession)
        }
        val securityRepository = injector.userSessionScope.get<SecurityRepository>()
        // Marking the flow started before anything else ties the later completion event to a
        // running flow.
        securityRepository.markSecurityFlowStarted()
        val completed = TestKoin.collect(securityRepository.securityFlowCompletedEvent)
        // The view model is built in the same scope as the repository, with false passed as its
        // injection parameter.
        val viewModel = injector.userSessionScope.get<HighSecureViewModel> { parametersOf(false) }

        viewModel.onPasswordChange("secret")
        viewModel.onPasswordLoginButtonClick()

        val body = dispatcher.awaitRequest("POST", "v1/login/authenticateCredential").body.readUtf8()
        // The credential request body must carry both the typed password and the string sam.
        assertTrue(body, body.contains("secret") && body.contains("sam"))
        awaitUntil("the security flow completed") { completed.isNotEmpty() }
        // A list holding exactly one true means the flow completed once, and completed as
        // authorized.
        assertEquals(listOf(true), completed)
    }
}
