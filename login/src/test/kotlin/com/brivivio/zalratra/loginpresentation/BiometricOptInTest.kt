package com.brivivio.zalratra.loginpresentation

import android.util.Log
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import sdk.pendo.io.Pendo
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.biometric.Reason
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.optins.biometric.BiometricScreen
import com.brivivio.zalratra.loginpresentation.optins.biometric.BiometricViewModel
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Opting in to biometrics after the first sign-in: the screen explains biometric sign-in; a passed
 * setup prompt is recorded as biometrics enabled and moves the login flow on to its next step; a
 * cancelled prompt keeps the user on the screen.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricOptInTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        LoginTestKoin.start(server) {
            registerForceUpgradePresentationModule()
            registerTermsAndConditionsModule()
            registerLoginPresentationModule()
        }
        // Pendo logs what it is handed in debug mode, as the analytics part sets it up in debug builds.
        Pendo.setDebugMode(true)
    }

    @After
    fun tearDown() {
        LoginTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the opt-in screen shows its title and message`() {
        LoginTestKoin.show { BiometricScreen(navigateToNextScreen = {}) }

        listOf(R.string.biometric_screen_title, R.string.biometric_screen_content_message)
            .map { RuntimeEnvironment.getApplication().getString(it) }
            .forEach { text ->
                composeRule.waitUntil(AWAIT_MILLIS) { composeRule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
            }
    }

    @Test
    fun `a passed setup prompt is recorded as enabled and continues the login flow`() {
        val viewModel = GlobalContext.get().get<BiometricViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)

        viewModel.processBiometricsPromptResults(BiometricsPromptResult.Success)

        awaitUntil("the next login step") { events.isNotEmpty() }
        val event = events.single() as BiometricViewModel.UiEvent.NavigateToNextScreen
        assertEquals("refresh-token", event.refreshToken)
        awaitUntil("the setup recorded as enabled") { tracked("Biometric login setup finished").any { "Enabled=true" in it } }
    }

    @Test
    fun `a cancelled setup prompt keeps the user on the screen`() {
        val viewModel = GlobalContext.get().get<BiometricViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)

        viewModel.processBiometricsPromptResults(BiometricsPromptResult.Canceled(Reason.User))

        // The cancel is tracked where the other results send their navigation event.
        awaitUntil("the cancel recorded") { tracked("Biometric authentication was cancelled").isNotEmpty() }
        assertEquals(emptyList<BiometricViewModel.UiEvent>(), events)
        assertEquals(emptyList<String>(), tracked("Biometric login setup finished"))
    }

    // The events the Pendo SDK was handed that name [action], as it logs each call in debug mode.
    private fun tracked(action: String) = ShadowLog.getLogsForTag("Pendo")
        .filter { it.type == Log.DEBUG && it.msg.startsWith("track ") && action in it.msg }
        .map { it.msg }
}
