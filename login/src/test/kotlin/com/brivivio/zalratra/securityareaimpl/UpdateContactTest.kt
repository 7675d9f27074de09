/*
 * Two checks of the update-contact step in the step-up flow. The first stubs step-up as required
 * with an empty contact list, renders the full-screen modal flow, and waits for four texts of that
 * step to appear. The second builds the update-contact view model directly, with saved state
 * saying no screen is behind it in the flow. It then presses system back and expects a Close event
 * and a completion of false. Events come out on the main looper, so nextEvent polls for them in
 * short slices.
 */
package com.brivivio.zalratra.securityareaimpl

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.securityarea.R
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityareaimpl.di.registerSecurityAreaModule
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.SteppedUpAuthFullScreenModalFlow
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.updatecontact.SteppedUpAuthUpdateContactViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The screen that asks the user to update the contact used for codes: the flow opens on it when no
 * contact is on file, and going back from it as the first screen closes the flow unverified.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateContactTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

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
    fun `with no contact on file the flow opens on the update-contact step with its texts`() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                // Step-up is required but the contact list is empty, so there is no contact to
                // send a code to.
                request.path!!.contains("steppedUpAuth/status") -> MockResponse().setBody("""{"steppedUpAuthRequired":true}""")
                request.path!!.contains("steppedUpAuth/contactMethods") -> MockResponse().setBody("[]")
                else -> MockResponse().setResponseCode(404)
            }
        }
        LoginTestKoin.start(server) {
            registerForceUpgradePresentationModule()
            registerLoginPresentationModule()
            registerSecurityAreaModule(InstanceScope.UserSession)
        }

        // Navigation from the flow goes to MockScreenNavigator rather than a real nav host.
        LoginTestKoin.show { SteppedUpAuthFullScreenModalFlow(navigator = MockScreenNavigator()) }

        // The texts are resolved from app resources, so the check follows the resources the test
        // runs with. Each wait gives up after AWAIT_MILLIS.
        listOf(
            R.string.sua_update_contact_information_top_bar_title,
            R.string.sua_update_contact_information_title,
            R.string.sua_update_contact_information_description,
            R.string.sua_update_contact_information_recommendation,
        ).map { RuntimeEnvironment.getApplication().getString(it) }.forEach { text ->
            composeRule.waitUntil(AWAIT_MILLIS) { composeRule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun `going back from the first screen of the flow closes it unverified`() {
        val injector = LoginTestKoin.start(server) {
            registerForceUpgradePresentationModule()
            registerLoginPresentationModule()
            registerSecurityAreaModule(InstanceScope.UserSession)
        }
        val securityRepository = injector.userSessionScope.get<SecurityRepository>()
        // The flow is marked started before collecting, so the close can be reported as its
        // completion.
        securityRepository.markSecurityFlowStarted()
        val completed = TestKoin.collect(securityRepository.securityFlowCompletedEvent)
        // A false hasScreenInFlowBackstack marks this as the first screen of the flow, the case
        // where back closes the flow instead of stepping back.
        val viewModel = injector.userSessionScope.get<SteppedUpAuthUpdateContactViewModel> {
            parametersOf(SavedStateHandle(mapOf("hasScreenInFlowBackstack" to false)))
        }

        viewModel.onSystemBackButtonClick()

        assertEquals(SteppedUpAuthUpdateContactViewModel.UiEvent.Close, nextEvent { viewModel.uiEvent.first() })
        awaitUntil("the security flow closed") { completed.isNotEmpty() }
        // A single false means the flow closed unverified.
        assertEquals(listOf(false), completed)
    }

    // The event is sent from the main looper, so the looper is run between short waits for it.
    private fun <T : Any> nextEvent(event: suspend () -> T): T {
        // Written from inside the polling lambda and read after it.
        var next: T? = null
        // Each try waits at most 50 ms. A timeout gives null from withTimeoutOrNull, so awaitUntil
        // tries again, and "no event" is the label for the wait.
        awaitUntil("no event") { next = runBlocking { withTimeoutOrNull(50) { event() } }; next != null }
        // The !! relies on awaitUntil returning only after the lambda has seen a non-null event.
        return next!!
    }
}
