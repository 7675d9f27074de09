/*
 * Renders the correction and punch record screens in Compose after seeding the punch repository
 * from the mock server's activities reply. Both tests refresh the punch state and fetch activities
 * inside runBlocking first, so punch 7 and its pending correction are already loaded when the
 * screen is shown. The first test clicks through the cancel confirmation, then checks both the
 * cancel POST and the Boolean handed back through the result navigator. The second scrolls the
 * record to its cost center and checks the row's text.
 */
package com.brivivio.zalratra.punchv2impl

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.screens.correction.PunchCorrectionV2Screen
import com.brivivio.zalratra.punchv2impl.screens.punchrecord.PunchRecordV2Screen
import com.brivivio.zalratra.punchv2impl.PunchV2TestKoin.server
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Cancelling a pending correction from its screen posts the cancel for that correction and hands
 * the punch pager, which shows its message on it, a true result; the punch's record shows the
 * value of each of its cost centers.
 */
@RunWith(RobolectricTestRunner::class)
class CorrectionCancelTest {

    /**
     * An empty rule sets no content of its own; the screens come from TestKoin.show, and the rule
     * only finds and acts on nodes.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * Taken one day back and truncated to whole seconds, so the instant written into the JSON has
     * no fractional seconds.
     */
    private val punchTime = Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
    private val answers: (RecordedRequest) -> MockResponse? = { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // One punch activity with id 7 and a Department cost center coded 404. It also carries
            // a pending Edit correction whose correctionId of 55 is what the cancel path below
            // matches.
            path.endsWith("/activities") -> json(
                """[{"activityType":"Punch","activityDate":"$punchTime","applyToDate":"$punchTime",""" +
                    """"punch":{"id":7,"userId":1,"punchType":"ClockIn","employeeNote":"","eventTime":"$punchTime",""" +
                    """"costCenters":[{"id":1,"name":"Department","detail":{"code":"404","description":"Management"}}],""" +
                    """"pendingCorrection":{"correctionId":55,"correctionType":"Edit","punchId":7,""" +
                    """"punchEventTime":"$punchTime","requestDate":"$punchTime","requestComment":"Wrong time"}}}]""",
            )
            // The cancel is answered with 200 and no body.
            path.endsWith("/timeCardCorrections/55/cancel") -> MockResponse().setResponseCode(200)
            // The missed-punch badge count is refreshed after a successful cancel.
            path.endsWith("/missedPunches") -> json("[]")
            else -> null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchV2TestKoin.start(answer = answers)
    }

    @After
    fun tearDown() = PunchV2TestKoin.stop()

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `cancelling a correction posts its cancel`() {
        // Home has refreshed the punch state, and the punch activity, where the correction was
        // opened from, has loaded the activities.
        runBlocking {
            // Both calls finish before the screen is shown. Their results are not asserted here,
            // unlike in the async punch tests.
            PunchV2TestKoin.startedPunchRepository(injector).refreshPunchState()
            injector.userSessionScope.get<PunchRepository>().fetchActivities(FetchMode.Refresh)
        }
        // Records every result the screen sends back, so the test can require exactly one.
        val resultNavigator = RecordingResultBackNavigator<Boolean>()
        TestKoin.show { PunchCorrectionV2Screen(punchId = 7, resultNavigator = resultNavigator) }
        // AWAIT_MILLIS bounds the wait for the cancel button before it is clicked.
        composeRule.waitUntilAtLeastOneExists(hasText("Button cancel"), AWAIT_MILLIS)

        // The cancel takes two clicks: the button opens the confirmation, and its positive button
        // confirms it.
        composeRule.onNodeWithText("Button cancel").performClick()
        composeRule.onNodeWithText("Cancel dialog button positive").performClick()

        // The full path carries correction 55 from the activity's pendingCorrection.
        server.awaitRequest("POST", "/time/v1/companies/C1/employees/1001/timeCardCorrections/55/cancel")
        // Comparing with listOf(true) requires a single true result, not merely a true among
        // others.
        awaitUntil { resultNavigator.results == listOf(true) }
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `a punch record shows the value of each of its cost centers`() {
        runBlocking {
            PunchV2TestKoin.startedPunchRepository(injector).refreshPunchState()
            injector.userSessionScope.get<PunchRepository>().fetchActivities(FetchMode.Refresh)
        }
        TestKoin.show { PunchRecordV2Screen(navigator = MockScreenNavigator(), punchId = 7) }

        composeRule.waitUntilAtLeastOneExists(hasText("Punch type"), AWAIT_MILLIS)
        // The record scrolls, so the Department row is scrolled into view before its code and
        // description text are checked as displayed.
        composeRule.onNode(hasScrollAction()).performScrollToNode(hasText("Department"))
        composeRule.onNodeWithText("404 - Management").assertIsDisplayed()
    }
}
