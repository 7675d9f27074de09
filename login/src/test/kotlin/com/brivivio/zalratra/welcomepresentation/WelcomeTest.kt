package com.brivivio.zalratra.welcomepresentation

import android.os.Looper
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import com.brivivio.zalratra.welcomedomain.usecases.HasShownWelcomeScreenUseCase
import com.brivivio.zalratra.welcomepresentation.di.registerWelcomePresentationModule
import com.brivivio.zalratra.welcomepresentation.screen.WelcomeViewModel
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The first-run welcome tour: its pages, and finishing it so that it is marked as shown.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {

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
    fun `finishing the tour marks the welcome screen as shown`() {
        val injector = LoginTestKoin.start(server) { registerWelcomePresentationModule(InstanceScope.UserSession) }
        val viewModel = injector.userSessionScope.get<WelcomeViewModel>()
        val hasShown = injector.userSessionScope.get<HasShownWelcomeScreenUseCase>()
        assertEquals(5, viewModel.uiState.value.screens.size)
        assertFalse(runBlocking { hasShown.hasShownWelcomeScreenFlow().first() })

        viewModel.onNextButtonClick()
        viewModel.onGetStartedButtonClick()
        val deadline = System.currentTimeMillis() + 5_000
        while (!runBlocking { hasShown.hasShownWelcomeScreenFlow().first() } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        assertTrue(runBlocking { hasShown.hasShownWelcomeScreenFlow().first() })
    }
}
