/*
 * Checks, under Robolectric, that the welcome tour's view model offers five pages and that moving
 * on and then pressing get-started sets the welcome-shown flag. The flag is read back through the
 * use case taken from the same user-session scope. Each test gets its own MockWebServer behind its
 * Koin graph: setUp starts the server, and tearDown stops Koin before it shuts the server down.
 */
package com.brivivio.zalratra.welcomepresentation

import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.welcomedomain.usecases.HasShownWelcomeScreenUseCase
import com.brivivio.zalratra.welcomepresentation.di.registerWelcomePresentationModule
import com.brivivio.zalratra.welcomepresentation.screen.WelcomeViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        // Koin is stopped first and then the server, the reverse of the order in which they were
        // started.
        LoginTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `finishing the tour marks the welcome screen as shown`() {
        // The welcome module is registered in the user-session scope, so the view model and the
        // use case are both taken from injector.userSessionScope and not from the global scope.
        val injector = LoginTestKoin.start(server) { registerWelcomePresentationModule(InstanceScope.UserSession) }
        val viewModel = injector.userSessionScope.get<WelcomeViewModel>()
        val hasShown = injector.userSessionScope.get<HasShownWelcomeScreenUseCase>()
        assertEquals(5, viewModel.uiState.value.screens.size)
        // The flag must start false, or the final wait would pass without the clicks having done
        // anything.
        assertFalse(runBlocking { hasShown.hasShownWelcomeScreenFlow().first() })

        viewModel.onNextButtonClick()
        viewModel.onGetStartedButtonClick()
        // The flag is written after the click returns, so the test polls until the flow's first
        // value reads true instead of asserting once.
        awaitUntil("the welcome screen marked as shown") { runBlocking { hasShown.hasShownWelcomeScreenFlow().first() } }
    }
}
