/*
 * Checks that a session refresh answered with a required upgrade blocks the app and that the
 * upgrade screen's button leads to Google Play. The server refuses every call with 401 except the
 * login refresh, which answers shouldForceUpgrade true. The test first subscribes to
 * ShouldShowForceUpgradeUseCase's flow, then makes one signed-in call whose refusal sets off the
 * refresh. Once the flow reports true, it resolves ForceUpgradeViewModel and checks that the
 * upgrade click emits only NavigateToGooglePlay.
 */
package com.brivivio.zalratra.forceupgradepresentation

import com.brivivio.zalratra.coredata.repository.WebDeepLinkRepository
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.forceupgradepresentation.domain.ShouldShowForceUpgradeUseCase
import com.brivivio.zalratra.forceupgradepresentation.screen.ForceUpgradeViewModel
import com.brivivio.zalratra.loginpresentation.LoginTestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Forced upgrade: once the server answers a session refresh with a required upgrade, the app is
 * blocked on the upgrade screen, whose button sends the user to Google Play.
 */
@RunWith(RobolectricTestRunner::class)
class ForceUpgradeTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Every signed-in call is refused, so the client refreshes the session; the refresh says
        // this version must be upgraded.
        server.dispatcher = RecordingDispatcher { request ->
            if (request.path!!.endsWith("v1/login/refresh")) {
                json("""{"data":{"shouldForceUpgrade":true},"errors":null}""")
            } else {
                // Everything but the refresh gets 401, including the deep-link call the test
                // makes.
                MockResponse().setResponseCode(401)
            }
        }
        server.start()
        // The force-upgrade module is registered on top of the login setup so its use case and
        // view model can be resolved.
        LoginTestKoin.start(server) { registerForceUpgradePresentationModule() }
    }

    @After
    fun tearDown() {
        LoginTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a refresh that requires an upgrade blocks the app and its button opens Google Play`() {
        // GlobalContext.get() throws unless a Koin context is running, so this relies on
        // LoginTestKoin.start having started the global one.
        val koin = GlobalContext.get()
        // Collecting starts before the call below, so the switch to true is recorded when the
        // refresh answers.
        val shouldShow = TestKoin.collect(koin.get<ShouldShowForceUpgradeUseCase>()())

        // The result is ignored; the call only serves to get a 401 and set off the refresh.
        runBlocking { koin.get<WebDeepLinkRepository>().getSamlForLink(deeplinkName = "payroll") }

        // lastOrNull because the flow may report false before the refresh answer arrives.
        awaitUntil("the upgrade screen shown") { shouldShow.lastOrNull() == true }
        val viewModel = koin.get<ForceUpgradeViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)
        viewModel.onUpgradeClick()
        awaitUntil("the Google Play event") { events.isNotEmpty() }
        assertEquals(listOf(ForceUpgradeViewModel.UiEvent.NavigateToGooglePlay), events)
    }
}
