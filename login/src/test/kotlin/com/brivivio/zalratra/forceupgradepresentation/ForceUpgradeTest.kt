package com.brivivio.zalratra.forceupgradepresentation

import android.os.Looper
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.forceupgradepresentation.domain.ShouldShowForceUpgradeUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.model.ForceUpgradeType
import com.brivivio.zalratra.forceupgradepresentation.screen.ForceUpgradeAlertViewModel
import com.brivivio.zalratra.forceupgradepresentation.screen.ForceUpgradeViewModel
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Forced and soft upgrade: once the server says the app must be updated the app is blocked on the
 * upgrade screen, whose button sends the user to Google Play; the dated upgrade alert does the
 * same and closes.
 */
@RunWith(RobolectricTestRunner::class)
class ForceUpgradeTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        LoginTestKoin.start(server) { registerForceUpgradePresentationModule() }
    }

    @After
    fun tearDown() {
        LoginTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a required upgrade blocks the app and its button opens Google Play`() {
        val koin = GlobalContext.get()
        runBlocking { koin.get<ForceUpgradeApi>().setForceUpgradeNeeded() }
        assertTrue(runBlocking { withTimeout(5_000) { koin.get<ShouldShowForceUpgradeUseCase>()().first { it } } })
        val viewModel = koin.get<ForceUpgradeViewModel>()

        viewModel.onUpgradeClick()

        assertEquals(ForceUpgradeViewModel.UiEvent.NavigateToGooglePlay, nextEvent { viewModel.uiEvent.first() })
    }

    @Test
    fun `the upgrade alert sends the user to Google Play and closes`() {
        val viewModel = GlobalContext.get().get<ForceUpgradeAlertViewModel> { parametersOf(ForceUpgradeType.App) }
        var dismissed = false

        viewModel.onGoToGooglePlayButtonClick { dismissed = true }

        assertTrue(dismissed)
        assertEquals(ForceUpgradeAlertViewModel.UiEvent.NavigateToGooglePlay, nextEvent { viewModel.uiEvent.first() })
    }

    private fun <T> nextEvent(event: suspend () -> T): T = runBlocking {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        withTimeout(5_000) { event() }
    }
}
