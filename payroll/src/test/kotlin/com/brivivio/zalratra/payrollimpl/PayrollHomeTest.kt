/*
 * Checks the payroll home screen under Robolectric against a MockWebServer that stands in for the
 * payroll API of company C1. The dispatcher answers the payroll list and the pay schedules with
 * canned JSON and any other path with 404. The test Koin harness is given the server, the screen
 * is composed, and the test polls until the schedule name shows. The error test swaps in a
 * dispatcher that answers 404 everywhere and waits for the error title.
 */
package com.brivivio.zalratra.payrollimpl

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.PayrollHomeScreen
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Seeing the active payrolls: the payroll home asks the server for the company's open payrolls
 * and pay schedules, and lists each payroll under its schedule's name.
 */
@RunWith(RobolectricTestRunner::class)
class PayrollHomeTest {

    /**
     * An empty rule starts no activity, so content is put on screen through TestKoin.show.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Paths are matched with endsWith, so any base-path prefix still matches. A path the
        // client builds differently falls through to 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    // The payroll list is served on v1 and the schedules on v2, so a version
                    // change on either side ends in the 404 branch.
                    path.endsWith("/payroll/v1/companies/C1/payrolls") -> MockResponse().setBody(PAYROLLS)
                    path.endsWith("/payroll/v2/companies/C1/paySchedules") -> MockResponse().setBody(SCHEDULES)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // Started first, so the server has its port before the harness that is handed it is built.
        server.start()
        PayrollTestKoin.start(server)
    }

    @After
    fun tearDown() {
        // Each test gets a fresh server and container, and both are torn down here.
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the active payrolls are listed under their pay schedules`() {
        TestKoin.show { PayrollHomeScreen(navigator = MockScreenNavigator()) }

        // waitForIdle on each poll lets composition settle before the tree is searched. The name
        // exists only in SCHEDULES, and payroll P1 reaches it through payScheduleId S1.
        awaitUntil("the payrolls never showed") {
            composeRule.waitForIdle()
            composeRule.onAllNodes(hasText("Biweekly Hourly")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun `a failed payroll list shows the error page`() {
        // MockWebServer reads its dispatcher per request, so this replacement covers every request
        // the screen makes below.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }

        TestKoin.show { PayrollHomeScreen(navigator = MockScreenNavigator()) }

        // The title is read from resources, so the test follows the string rather than a copy of
        // its text.
        val errorTitle = RuntimeEnvironment.getApplication().getString(R.string.payroll_home_error_title)
        composeRule.waitUntil(AWAIT_MILLIS) {
            composeRule.onAllNodes(hasText(errorTitle)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private companion object {
        /**
         * One regular (not off-cycle) payroll, P1, tied to schedule S1.
         */
        val PAYROLLS = """
            [{"id": "P1", "checkDate": "2026-12-18", "periodBegin": "2026-11-30",
              "periodEnd": "2026-12-13", "isOffCycle": false, "payScheduleId": "S1",
              "payFrequency": "B"}]
        """.trimIndent()
        val SCHEDULES = """[{"id": "S1", "name": "Biweekly Hourly"}]"""
    }
}
