/*
 * Checks the navigation events of MultipleCompanyFoundViewModel and
 * NoMatchEmployeeRecordViewModel, taken from a Koin graph started signed out against a
 * MockWebServer with no dispatcher set. Each test calls a view model action, then nextEvent runs
 * the main looper for half a second before waiting up to AWAIT_MILLIS for the next uiEvent.
 * company builds CompanyInfo values that differ only through isRegistered, the flag the pick test
 * varies.
 */
package com.brivivio.zalratra.loginpresentation

import android.os.Looper
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CompanyInfo
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.loginpresentation.multiplecompanies.MultipleCompanyFoundViewModel
import com.brivivio.zalratra.loginpresentation.multiplecompanies.UiEvent
import com.brivivio.zalratra.loginpresentation.registration.NoMatchEmployeeRecordViewModel
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * When the identity check finds several companies the user picks one: an unregistered one goes on
 * to creating a password, a registered one to the already-registered screen; with no matching
 * record the user is sent to reset the login info.
 */
@RunWith(RobolectricTestRunner::class)
class CompanyPickTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // signedIn = false clears the stored session once the graph has started, so no user is
        // signed in.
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
    fun `the picked company decides between creating a password and already registered`() {
        val viewModel = GlobalContext.get().get<MultipleCompanyFoundViewModel>()
        val newCompany = company(isRegistered = false)
        val knownCompany = company(isRegistered = true)

        // Each onContinue is checked before the next call, so the second event cannot be read in
        // place of the first.
        viewModel.onContinue(newCompany)
        // The event is compared by equals with one built from the picked company, so it must carry
        // that company.
        assertEquals(UiEvent.NavigateToCreatePasswordScreen(newCompany), nextEvent { viewModel.uiEvent.first() })
        viewModel.onContinue(knownCompany)
        assertEquals(UiEvent.NavigateToAlreadyRegisteredScreen(knownCompany), nextEvent { viewModel.uiEvent.first() })
    }

    @Test
    fun `no matching record sends the user to reset the login info`() {
        val viewModel = GlobalContext.get().get<NoMatchEmployeeRecordViewModel>()
        // Ten 50 ms looper steps let the view model's startup work on the main looper finish
        // before the click.
        repeat(10) { idleMain() }

        viewModel.onNavigateToResetPasswordScreen()

        val event = nextEvent { viewModel.uiEvent.first() } as NoMatchEmployeeRecordViewModel.UiEvent.NavigateToResetPasswordScreen
        // Only the scheme is checked; the message shows the URL if it is not https.
        assertTrue(event.url, event.url.startsWith("https://"))
    }

    /**
     * The flag is embedded in identityKey, companyId and companyName, e.g. companyId is Ctrue or
     * Cfalse, so the two companies never compare equal.
     */
    private fun company(isRegistered: Boolean) = CompanyInfo(
        identityKey = "identity-$isRegistered",
        companyId = "C$isRegistered",
        companyName = "Acme $isRegistered",
        username = "sam",
        isActive = true,
        isRegistered = isRegistered,
    )

    private fun <T> nextEvent(event: suspend () -> T): T = runBlocking {
        // Here the looper is run before the wait, not during it.
        repeat(10) { idleMain() }
        // Fails the test with a timeout if no event comes within AWAIT_MILLIS.
        withTimeout(AWAIT_MILLIS) { event() }
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
