package com.brivivio.zalratra.securityareaimpl

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityareaimpl.di.registerSecurityAreaModule
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.updatecontact.SteppedUpAuthUpdateContactViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The screen that asks the user to update the contact used for codes: opened as the first screen
 * of the flow, going back closes the flow unverified.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateContactTest {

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
    fun `going back from the first screen of the flow closes it unverified`() {
        val injector = LoginTestKoin.start(server) {
            registerForceUpgradePresentationModule()
            registerLoginPresentationModule()
            registerSecurityAreaModule(InstanceScope.UserSession)
        }
        val securityRepository = injector.userSessionScope.get<SecurityRepository>()
        securityRepository.markSecurityFlowStarted()
        val completed = TestKoin.collect(securityRepository.securityFlowCompletedEvent)
        val viewModel = injector.userSessionScope.get<SteppedUpAuthUpdateContactViewModel> {
            parametersOf(SavedStateHandle(mapOf("hasScreenInFlowBackstack" to false)))
        }

        viewModel.onSystemBackButtonClick()

        assertEquals(SteppedUpAuthUpdateContactViewModel.UiEvent.Close, nextEvent { viewModel.uiEvent.first() })
        awaitUntil("the security flow closed") { completed.isNotEmpty() }
        assertEquals(listOf(false), completed)
    }

    // The event is sent from the main looper, so the looper is run between short waits for it.
    private fun <T : Any> nextEvent(event: suspend () -> T): T {
        var next: T? = null
        awaitUntil("no event") { next = runBlocking { withTimeoutOrNull(50) { event() } }; next != null }
        return next!!
    }
}
