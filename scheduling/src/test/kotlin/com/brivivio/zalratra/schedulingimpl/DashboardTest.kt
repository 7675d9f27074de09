/*
 * Loads the scheduling dashboard view model against a plain dispatcher that serves the company
 * features and the employee dashboard, and checks the loaded state. The company feature path must
 * carry SchedulingTestKoin.COMPANY_CODE, and any other path gets a 404. The state is awaited until
 * it leaves Loading and must then be Loaded; the next shift, the request count, the section flags
 * and the pay period hours are checked from it.
 */
package com.brivivio.zalratra.schedulingimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardViewModel
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitValue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The scheduling dashboard loads the company's scheduling features and the employee's dashboard,
 * and shows the next shift, the count of shift requests and the sections the company offers.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // A plain Dispatcher is used here: the method is not checked and no request is recorded.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    // The company code must be in the path, or the features get a 404 and the
                    // state may not reach Loaded.
                    path.endsWith("/companies/${SchedulingTestKoin.COMPANY_CODE}/scheduling/companyFeatures") ->
                        MockResponse().setBody(COMPANY_FEATURES)
                    path.endsWith("/v1/schedule/dashboard/employee") -> MockResponse().setBody(DASHBOARD)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        injector = SchedulingTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the dashboard shows the next shift, the shift requests and the offered sections`() {
        val viewModel = injector.userSessionScope.get<DashboardViewModel>()

        // The cast fails if loading ends in any state other than Loaded.
        val state = viewModel.uiState.awaitValue { it !is UiState.Loading } as UiState.Loaded

        // Shown only when the response has a nextShift; the cast fails otherwise.
        val nextShift = state.nextShift as UiState.Loaded.NextShiftUiState.Shown
        assertEquals("S1", nextShift.id)
        // A delta of 0.0 asks for exactly 8, the whole-hour value from DASHBOARD.
        assertEquals(8.0, nextShift.duration.value, 0.0)
        // The nested total of 2 becomes a flat count.
        assertEquals(2, state.shiftRequestCount)
        // Follows availableShiftsEnabled being true in COMPANY_FEATURES.
        assertTrue(state.showAvailableShifts)
        // False even though availabilityEnabled is true in COMPANY_FEATURES, so this flag does not
        // come from that field alone.
        assertEquals(false, state.showAvailability)
        // Taken from the current pay period's duration, 36.5 hours; the next period's 0 is not
        // checked.
        assertEquals(36.5, state.summary.currentPayPeriodDuration.value, 0.0)
    }

    private companion object {
        /**
         * Features for the company, with available shifts and availability both turned on.
         */
        const val COMPANY_FEATURES = """
            {
              "serviceTier": "SchedulingPlus",
              "workingWithEnabled": true,
              "availabilityEnabled": true,
              "underageEnabled": false,
              "availableShiftsEnabled": true,
              "workWeekStartDay": "Monday"
            }
        """
        /**
         * One next shift, two pay periods, a request total of 2 and an empty available shifts
         * object.
         */
        const val DASHBOARD = """
            {
              "nextShift": {
                "id": "S1",
                "duration": { "value": 8, "unit": "Hours" },
                "date": { "from": "2026-12-16T08:00:00Z", "to": "2026-12-16T16:00:00Z" },
                "position": { "positionKey": 7, "code": "CSH", "title": "Cashier" },
                "costCenters": []
              },
              "summary": {
                "currentPayPeriod": {
                  "date": { "from": "2026-12-14T00:00:00Z", "to": "2026-12-27T23:59:59Z" },
                  "duration": { "value": 36.5, "unit": "Hours" }
                },
                "nextPayPeriod": {
                  "date": { "from": "2026-12-28T00:00:00Z", "to": "2027-01-10T23:59:59Z" },
                  "duration": { "value": 0, "unit": "Hours" }
                }
              },
              "shiftRequestCount": { "total": 2 },
              "availableShifts": {}
            }
        """
    }
}
