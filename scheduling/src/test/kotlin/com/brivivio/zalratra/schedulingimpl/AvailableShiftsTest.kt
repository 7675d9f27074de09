/*
 * Fetches one day of available shifts through the use case bound under "availableShifts", then
 * reads the result from the state handler bound under the same name in the same session scope. The
 * check therefore passes only if the handler sees what the use case fetched. The filter view
 * model's my shifts toggle is then clicked, and the same handler is read again for the shown ids
 * and the filter count. The dispatcher answers only GET on availableShifts, with one planned and
 * one open shift.
 */
package com.brivivio.zalratra.schedulingimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.calendar.domain.usecase.FetchCalendarDataUseCase
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarLazyColumnItem
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.AvailableShiftDataUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.filter.AvailableShiftsFilterViewModel
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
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
 * Available shifts lists the open shifts of each day beside my own; the filter's "my shifts"
 * toggle hides my own and counts as one filter set.
 */
@RunWith(RobolectricTestRunner::class)
class AvailableShiftsTest {

    private val server = MockWebServer()
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // The only route; any other request gets null back.
            request.method == "GET" && path.endsWith("/v1/schedule/availableShifts") -> json(SHIFTS)
            else -> null
        }
    }

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = answers
        server.start()
        injector = SchedulingTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `open shifts are listed beside mine, and the filter hides mine`() {
        val day = LocalDate(2026, 12, 16)
        val scope = injector.userSessionScope

        // The same day is passed as both start and end, so a single day is fetched; the result
        // value itself is not used.
        runBlocking { scope.get<FetchCalendarDataUseCase>(named("availableShifts")).fetchCalendarData(day, day) }

        val request = answers.awaitRequest("GET", "/v1/schedule/availableShifts")
        // Unlike the add shift flow, this list asks the server for my own shifts too.
        assertEquals("true", request.requestUrl!!.queryParameter("includeMyShifts"))
        val screen = scope.get<CalendarStateHandler<AvailableShiftDataUiState>>(named("availableShifts"))
        // S1 is my planned shift and O1 the open one, shown in the order the response lists them.
        assertEquals(listOf("S1", "O1"), shownShiftIds(screen))

        // Resolved from the same scope, so its toggle reaches the handler read below.
        scope.get<AvailableShiftsFilterViewModel>().onMyShiftsClick()

        // Read again from the handler with no new fetch; only the open shift remains.
        assertEquals(listOf("O1"), shownShiftIds(screen))
        // Hiding my shifts counts as exactly one selected filter.
        assertEquals(1, runBlocking { screen.calendarUiState.first() }.selectedFilterCount)
    }

    /**
     * first() takes the current state; rows that are not items, and items that are not loaded, are
     * dropped before the ids are read.
     */
    private fun shownShiftIds(screen: CalendarStateHandler<AvailableShiftDataUiState>) = runBlocking {
        screen.calendarUiState.first().items
            .filterIsInstance<CalendarLazyColumnItem.Item<AvailableShiftDataUiState>>()
            .map { it.item }
            .filterIsInstance<CalendarItemUiState.Loaded<AvailableShiftDataUiState>>()
            .map { it.extraData.id }
    }

    private companion object {
        /**
         * S1 is a planned eight-hour shift and O1 a four-hour open shift with a quantity of 2.
         */
        const val SHIFTS = """
            {
              "items": [
                {
                  "id": "S1",
                  "type": "PlannedShift",
                  "duration": { "value": 8, "unit": "Hours" },
                  "date": { "from": "2026-12-16T08:00:00Z", "to": "2026-12-16T16:00:00Z" }
                },
                {
                  "id": "O1",
                  "type": "AvailableShift",
                  "duration": { "value": 4, "unit": "Hours" },
                  "date": { "from": "2026-12-16T17:00:00Z", "to": "2026-12-16T21:00:00Z" },
                  "quantity": 2
                }
              ]
            }
        """
    }
}
