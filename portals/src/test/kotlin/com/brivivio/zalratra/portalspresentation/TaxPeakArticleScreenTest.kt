/*
 * Checks that the TaxPeak article screen, with the W-2 part's module registered in the user
 * session scope, sends a GET to the peakW2 SAML path and then shows the text Knowledge Base.
 * Unlike the recruitment test, this one sets the dispatcher, starts the server and starts Koin
 * inside the test body, so the server is ready before the first request.
 */
package com.brivivio.zalratra.portalspresentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.portalspresentation.screens.TaxPeakArticleScreen
import com.brivivio.zalratra.portalstest.PortalsTestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitText
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.w2impl.di.registerW2KoinModule
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The W-2 TaxPeak article, opened from the tax provider prompt: the portals' destination draws the
 * W-2 part's article, found through its screen provider, which signs on to the W-2 knowledge base
 * under the knowledge base's title.
 */
@RunWith(RobolectricTestRunner::class)
class TaxPeakArticleScreenTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun theArticleSignsOnToTheW2KnowledgeBase() {
        val requests = RecordingDispatcher { json("""{"data":{"url":"https://kb.example/w2","saml":"saml","relayState":"relay"}}""") }
        server.dispatcher = requests
        // The dispatcher is set before start, so even the earliest request meets the recording
        // dispatcher.
        server.start()
        PortalsTestKoin.start(server) {
            registerCorePresentationModule()
            // The article is found through the W-2 part, so its module must be registered here or
            // the screen has nothing to draw.
            registerW2KoinModule(InstanceScope.UserSession)
        }

        TestKoin.show { TaxPeakArticleScreen(navigator = MockScreenNavigator()) }

        // Waits for this exact method and path rather than any request.
        requests.awaitRequest("GET", "/v1/common/saml/peakW2")
        // awaitText polls the compose tree until the text appears.
        composeRule.awaitText("Knowledge Base")
    }
}
