/*
 * Covers three steps of the punch activity. The first follows the server's activities into the
 * view model's days. The second runs the current-shift use case across midnight with a clock the
 * test moves. The third checks the mapping that decides whether the shift card shows. The single
 * activities answer holds punch 7 at a time one day before now, truncated to seconds, and every
 * other path gets null.
 */
package com.brivivio.zalratra.punchimpl

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchimpl.PunchTestKoin.server
import com.brivivio.zalratra.punchimpl.domain.model.ShiftSegmentUi
import com.brivivio.zalratra.punchimpl.domain.model.ShiftUi
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCurrentShiftUseCase
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.DayUiState
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.PunchPagerActivityViewModel
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.mapToUiState
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An employee opens the punch activity: the recent days' activities come from the server and the
 * punches are listed under their day.
 */
@RunWith(RobolectricTestRunner::class)
class PunchActivityTest {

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
        injector = PunchTestKoin.start(answer = answers)
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `the employee's recent punches are listed by day`() {
        val viewModel = injector.userSessionScope.get<PunchPagerActivityViewModel>()
        // Waits until at least one day has been built from the fetched activities.
        val days = viewModel.uiState.awaitValue { it.days.isNotEmpty() }.days

        // Checks that the activities were requested under company C1 and employee 1001.
        server.awaitRequest("GET", "/time/v1/companies/C1/employees/1001/activities")
        // Only punch entries are kept; they should be just the punch with id 7.
        val punches = days.flatMap { it.activities }.filterIsInstance<DayUiState.PunchUiState>()
        assertEquals(listOf(7), punches.map { it.id })
    }

    @Test
    fun `the current shift kept from the day before shows the punches of the new day`() {
        // The TimeProvider lambda reads this var, so reassigning it moves the use case's clock; it
        // starts two days before now.
        var now = punchTime.minus(1, ChronoUnit.DAYS).toEpochMilli()
        val repository = injector.userSessionScope.get<PunchRepository>()
        val getCurrentShift = GetCurrentShiftUseCase(repository, TimeProvider { now })
        // Midnight passes; the clock-in is then a minute old.
        now = punchTime.plus(1, ChronoUnit.MINUTES).toEpochMilli()
        // The fetch happens after the clock has moved past the punch, on the new day.
        runBlocking { repository.fetchActivities(FetchMode.Refresh) }

        // Passes once the current shift emits a value with a segment; otherwise the timeout after
        // AWAIT_MILLIS fails the test.
        runBlocking { withTimeout(AWAIT_MILLIS) { getCurrentShift().first { it.segments.isNotEmpty() } } }
    }

    @Test
    fun `the punch page shows the current shift card once the shift has a segment`() {
        // A shift with a single segment is enough for the card to be visible.
        val shift = ShiftUi(1, 5, listOf(ShiftSegmentUi(0.1f, CurrentPunchType.ClockedIn)))

        assertTrue(shift.mapToUiState().isVisible)
        // A default ShiftUi maps to a hidden card.
        assertFalse(ShiftUi().mapToUiState().isVisible)
    }
}
