/*
 * Checks the activity page's view model against a single punch activity served by the mock server.
 * The request it sends must have only a lower date bound. A separate test maps ShiftUi values to
 * the current shift card's state, with no server involved.
 */
package com.brivivio.zalratra.punchv2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchv2impl.domain.model.ShiftSegmentUi
import com.brivivio.zalratra.punchv2impl.domain.model.ShiftUi
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.mapToUiState
import com.brivivio.zalratra.punchv2impl.PunchV2TestKoin.server
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Opening the activity page lists the employee's recent punches by day: the last ten days of punch
 * activity come from the time service, and the newest window is open-ended.
 */
@RunWith(RobolectricTestRunner::class)
class PunchActivityTest {

    /**
     * Taken one day back and truncated to whole seconds, so the instant interpolated into the JSON
     * has no fractional seconds.
     */
    private val punchTime = Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
    private val answers: (RecordedRequest) -> MockResponse? = { request ->
        if (request.requestUrl!!.encodedPath.endsWith("/activities")) {
            json(
                """[{"activityType":"Punch","activityDate":"$punchTime","applyToDate":"$punchTime",""" +
                    """"punch":{"id":7,"userId":1,"punchType":"ClockIn","employeeNote":"","eventTime":"$punchTime"}}]""",
            )
        } else {
            null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchV2TestKoin.start(answer = answers)
    }

    @After
    fun tearDown() = PunchV2TestKoin.stop()

    @Test
    fun `the activity page lists the recent punches by day from an open-ended window`() {
        val viewModel = injector.userSessionScope.get<PunchPagerActivityViewModel>()

        // awaitValue blocks until at least one day has been built from the activities reply.
        val days = viewModel.uiState.awaitValue { it.days.isNotEmpty() }.days

        // Only punch entries are kept from each day's activities before their ids are compared.
        val punches = days.flatMap { it.activities }.filterIsInstance<DayUiState.PunchUiState>()
        assertEquals(listOf(7), punches.map { it.id })
        // single() requires exactly one activities request. Its query carries a lower ActivityDate
        // bound and no upper one, which is what makes the window open-ended.
        val request = server.requestsTo("GET", "/time/v1/companies/C1/employees/1001/activities").single()
        assertNotNull(request.requestUrl!!.queryParameter("ActivityDate.GreaterThanOrEqualTo"))
        assertNull(request.requestUrl!!.queryParameter("ActivityDate.lessThan"))
    }

    @Test
    fun `the punch page shows the current shift card once the shift has a segment`() {
        // A shift with one segment maps to a visible card. The default ShiftUi maps to a hidden
        // one.
        val shift = ShiftUi(1, 5, listOf(ShiftSegmentUi(0.1f, CurrentPunchType.ClockedIn)))

        assertTrue(shift.mapToUiState().isVisible)
        assertFalse(ShiftUi().mapToUiState().isVisible)
    }
}
