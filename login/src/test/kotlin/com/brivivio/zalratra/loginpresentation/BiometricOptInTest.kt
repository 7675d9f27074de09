package com.brivivio.zalratra.loginpresentation

import android.os.Looper
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.optins.biometric.BiometricViewModel
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Opting in to biometrics after the first sign-in: a passed setup prompt moves the login flow on
 * to its next step with biometrics set.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricOptInTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        LoginTestKoin.start(server) {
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
    fun `a passed setup prompt continues the login flow with biometrics set`() {
        val viewModel = GlobalContext.get().get<BiometricViewModel>()

        viewModel.processBiometricsPromptResults(BiometricsPromptResult.Success)

        val event = nextEvent { viewModel.uiEvent.first() } as BiometricViewModel.UiEvent.NavigateToNextScreen
        assertEquals("refresh-token", event.refreshToken)
        assertEquals(false, event.isBiometricsNotSet)
    }

    // The event is sent from the main looper, so the looper is run between short waits for it.
    private fun <T : Any> nextEvent(event: suspend () -> T): T {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            runBlocking { withTimeoutOrNull(50) { event() } }?.let { return it }
        }
        error("No event within 5 s")
    }
}
