/*
 * Checks that the recruitment detail screen, given deep link arguments for a recruiting job, sends
 * a request whose path carries the deep link key. The server is started before Koin so
 * PortalsTestKoin.start receives a running server, and teardown stops Koin first and the server
 * last. The test passes as soon as awaitUntil sees such a request among those the dispatcher
 * recorded.
 */
package com.brivivio.zalratra.portalspresentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recruitment.RecruitmentDetailNavArgs
import com.brivivio.zalratra.portalspresentation.screens.RecruitmentDetailScreen
import com.brivivio.zalratra.portalstest.PortalsTestKoin
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.testsupport.RecordingDispatcher

/**
 * A recruiting job's detail page, opened from a link: it signs on to the job's page through the
 * app's SAML call.
 */
@RunWith(RobolectricTestRunner::class)
class RecruitmentDetailScreenTest {

    /**
     * createEmptyComposeRule launches no activity of its own; TestKoin.show is what puts the
     * screen up.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Core presentation is the only module this test adds to the shared portals start.
        PortalsTestKoin.start(server) { registerCorePresentationModule() }
    }

    @After
    fun tearDown() {
        // Teardown runs in the reverse order of setUp.
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun aJobDetailSignsOnToItsPage() {
        // Answers every request with the same JSON body and keeps each request for the check at
        // the end.
        val requests = RecordingDispatcher { json("""{"data":{"url":"https://jobs.example/sso","saml":"PHNhbWw+","relayState":"jobs/42"}}""") }
        server.dispatcher = requests

        TestKoin.show {
            RecruitmentDetailScreen(
                navigator = MockScreenNavigator(),
                deeplinkParams = RecruitmentDetailNavArgs(
                    deeplinkKey = "RecruitingJobDetail",
                    targetModule = "recruiting",
                    id = "42",
                ),
            )
        }

        // Only the path is checked: any request whose path contains the key passes, whatever its
        // method or body.
        awaitUntil { requests.requests.any { it.path.orEmpty().contains("RecruitingJobDetail") } }
    }
}
