/*
 * Runs the my-schedule feature on the scheduling harness against a MockWebServer that has one
 * fixed schedule response. Each test gets a new server and graph in setUp, and tearDown stops
 * both. The first test calls the use cases directly: the fetch use case sends the schedule
 * request, and the first emission of the get use case is read as a map from day to fetch status.
 * The second test drives MyScheduleViewModel. Reporting a visible range starts a load, the UI
 * state is awaited until shift S1 is shown, and a click on S1 has to emit a navigation event.
 */
package com.brivivio.zalratra.schedulingimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.calendar.domain.model.CalendarItemFetchStatus
import com.brivivio.zalratra.calendar.domain.usecase.FetchCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.GetCalendarDataUseCase
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarLazyColumnItem
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarDisplayMode
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.VisibleDatesRange
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import com.brivivio.zalratra.schedulingimpl.domain.model.Status
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItem
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItemType
import com.brivivio.zalratra.schedulingimpl.presentation.myschedule.MyScheduleViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.myschedule.ShiftDataUiState
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * My schedule asks for the employee's shifts of the days shown, files each shift and time off
 * under its day with its status, and opens a shift picked there.
 */
@RunWith(RobolectricTestRunner::class)
class MyScheduleTest {

    private val server = MockWebServer()
    /**
     * The recording dispatcher keeps the requests it receives, so a test can wait for one with
     * awaitRequest and check its query.
     */
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // Only a GET whose path ends with the shift path gets the SCHEDULE body. For every
            // other request the lambda gives null.
            request.method == "GET" && path.endsWith("/v1/schedule/shift") -> json(SCHEDULE)
            else -> null
        }
    }

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // The dispatcher is set before the server starts, so no request can reach MockWebServer's
        // default queue dispatcher.
        server.dispatcher = answers
        server.start()
        // The graph is built only once the server is running, and both tests resolve everything
        // through this injector.
        injector = SchedulingTestKoin.start(server)
    }

    @After
    fun tearDown() {
        // Koin is stopped before the server shuts down, so nothing in the graph is still using a
        // closed server.
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `my schedule shows my shifts and time off under their days`() {
        val day = LocalDate(2026, 12, 16)
        val scope = injector.userSessionScope

        // Passing day as both bounds asks for a single day, and runBlocking returns only after the
        // fetch has finished.
        runBlocking { scope.get<FetchCalendarDataUseCase>(named("mySchedule")).fetchCalendarData(day, day) }

        // awaitRequest waits until the dispatcher has recorded the matching request. The "from"
        // query parameter must then be the ISO form of day.
        val request = answers.awaitRequest("GET", "/v1/schedule/shift")
        assertEquals("2026-12-16", request.requestUrl!!.queryParameter("from"))
        // Because the fetch has already finished, the first value of the data flow is expected to
        // hold the loaded day.
        val data = runBlocking {
            scope.get<GetCalendarDataUseCase<MyScheduleShiftItem>>(named("mySchedule")).getCalendarData().first()
        }
        // getValue throws if day is missing, and the cast fails unless that day is Loaded. Either
        // case fails the test.
        val items = (data.getValue(day) as CalendarItemFetchStatus.Loaded).calendarItem
        assertEquals(listOf("S1", "T1"), items.map { it.id })
        assertEquals(listOf(MyScheduleShiftItemType.PlannedShift, MyScheduleShiftItemType.TimeOff), items.map { it.type })
        // The nested "status" objects in SCHEDULE, Approved and Pending, have to map to these
        // Status values in item order.
        assertEquals(listOf(Status.Approved, Status.Pending), items.map { it.status })
    }

    @Test
    fun `a shift picked on my schedule opens its detail`() {
        val schedule = injector.userSessionScope.get<MyScheduleViewModel>()
        // Collection starts before the range change and the click, so the later navigation event
        // lands in events.
        val events = TestKoin.collect(schedule.uiEvent)
        // The calendar reports the month it shows, as the screen does when it is laid out.
        val december = java.time.LocalDate.of(2026, 12, 1)..java.time.LocalDate.of(2026, 12, 31)
        // The same December range is given as both range arguments, with month display mode.
        schedule.onCalendarVisibleRangeChange(VisibleDatesRange(december, december, CalendarDisplayMode.Month))

        // Loading runs asynchronously after the range change, so the state is awaited until S1
        // appears. single then fails if S1 is shown more than once.
        val shift = schedule.uiState.awaitValue { state -> state.shownItems().any { it.id == "S1" } }
            .shownItems().single { it.id == "S1" }
        schedule.onItemClick(shift)
        awaitUntil { events.isNotEmpty() }

        // The PlannedShift item has to open as ShiftType.Shift, with its id passed along
        // unchanged.
        assertEquals(MyScheduleViewModel.UiEvent.NavigateToShiftDetail("S1", ShiftType.Shift), events.single())
    }

    /**
     * Keeps only the Item rows of the lazy column, unwraps their items and keeps the Loaded ones.
     * Rows of any other kind are dropped.
     */
    private fun CalendarStateHandler.CalendarUiState<ShiftDataUiState>.shownItems() = items
        .filterIsInstance<CalendarLazyColumnItem.Item<ShiftDataUiState>>()
        .map { it.item }
        .filterIsInstance<CalendarItemUiState.Loaded<ShiftDataUiState>>()

    private companion object {
        // S1 is an eight-hour approved planned shift. T1 is a pending time off with no duration or
        // costCenters fields, so the test passes only if parsing accepts those fields missing.
        const val SCHEDULE = """
            {
              "items": [
                {
                  "id": "S1",
                  "type": "PlannedShift",
                  "duration": { "value": 8, "unit": "Hours" },
                  "date": { "from": "2026-12-16T08:00:00Z", "to": "2026-12-16T16:00:00Z" },
                  "costCenters": [],
                  "status": { "status": "Approved" }
                },
                {
                  "id": "T1",
                  "type": "TimeOff",
                  "date": { "from": "2026-12-16T17:00:00Z", "to": "2026-12-16T18:00:00Z" },
                  "status": { "status": "Pending" }
                }
              ]
            }
        """
    }
}
