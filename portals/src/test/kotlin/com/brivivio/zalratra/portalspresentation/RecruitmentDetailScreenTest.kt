package com.brivivio.zalratra.portalspresentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recruitment.RecruitmentDetailNavArgs
import com.brivivio.zalratra.portalspresentation.screens.RecruitmentDetailScreen
import com.brivivio.zalratra.portalstest.PortalsTestKoin
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * A recruiting job's detail page, opened from a link: it signs on to the job's page through the
 * app's SAML call.
 */
@RunWith(RobolectricTestRunner::class)
class RecruitmentDetailScreenTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        PortalsTestKoin.start(server) { registerCorePresentationModule() }
    }

    @After
    fun tearDown() {
        PortalsTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun aJobDetailSignsOnToItsPage() {
        server.enqueue(
            MockResponse().setBody(
                """{"data":{"url":"https://jobs.example/sso","saml":"PHNhbWw+","relayState":"jobs/42"}}""",
            ),
        )

        PortalsTestKoin.show {
            RecruitmentDetailScreen(
                navigator = MockScreenNavigator(),
                deeplinkParams = RecruitmentDetailNavArgs(
                    deeplinkKey = "RecruitingJobDetail",
                    targetModule = "recruiting",
                    id = "42",
                ),
            )
        }
        composeRule.waitForIdle()

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertTrue(request.path.orEmpty(), request.path.orEmpty().contains("RecruitingJobDetail"))
    }
}
