/*
 * Exercises the calendar's fetch and read use cases, its state handler and the filter view model
 * under Robolectric, against a MockWebServer whose dispatcher routes requests by path suffix to
 * fixed JSON. setUp starts the server and the scheduling harness, and tearDown stops Koin before
 * shutting the server down. Each test first runs the calendar-named FetchCalendarDataUseCase over
 * a date range. It then reads the result either from GetCalendarDataUseCase, as a map from date to
 * fetch status, or from the CalendarStateHandler's lazy-column items. The mutable events field
 * lets a test rewrite the events JSON before it fetches.
 */
package com.brivivio.zalratra.calendarimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.calendar.domain.model.CalendarItem
import com.brivivio.zalratra.calendar.domain.model.CalendarItemFetchStatus
import com.brivivio.zalratra.calendar.domain.model.EventItem
import com.brivivio.zalratra.calendar.domain.usecase.FetchCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.GetCalendarDataUseCase
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarLazyColumnItem
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.calendarimpl.presentation.calendar.CalendarItemDataUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.EventUiState
import com.brivivio.zalratra.calendarimpl.presentation.screen.filter.FilterViewModel
import com.brivivio.zalratra.schedulingimpl.SchedulingTestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The calendar loads its configuration, then the employee's events for the days shown, and files
 * each event under its day; the categories it asks for follow the configured filters, and a
 * category picked in the filter screen leaves only its events shown.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarEventsTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector
    /**
     * The dispatcher reads this on each request, so a test can replace it before its fetch and the
     * server answers with the changed JSON.
     */
    private var events = EVENTS
    /**
     * Routes by the end of the encoded path and records each request for awaitRequest. A path that
     * matches no branch gets null, and RecordingDispatcher handles that case.
     */
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/configuration") -> json(CONFIGURATION)
            // Answers the permission request with the Legacy time-off system.
            path.endsWith("/permission") -> json("""{ "timeOffSystem": "Legacy" }""")
            path.endsWith("/events") -> json(events)
            else -> null
        }
    }

    @Before
    fun setUp() {
        server.dispatcher = answers
        server.start()
        // The harness is handed the started server. Its injector's userSessionScope supplies every
        // use case, handler and view model below.
        injector = SchedulingTestKoin.start(server)
    }

    @After
    fun tearDown() {
        // Koin stops first, then the server shuts down.
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the calendar shows the employee's events under their days`() {
        val day = LocalDate(2026, 12, 16)
        val scope = injector.userSessionScope

        // Fetches a single day, with both ends of the range on December 16, 2026. runBlocking
        // waits for the suspend call to finish before the checks.
        runBlocking { scope.get<FetchCalendarDataUseCase>(named("calendar")).fetchCalendarData(day, day) }

        val request = answers.awaitRequest("GET", "/events")
        assertTrue(
            request.requestUrl!!.encodedPath.endsWith(
                "/productivity/v1/integrations/companies/${SchedulingTestKoin.COMPANY_CODE}/employees/${SchedulingTestKoin.EMPLOYEE_ID}/events",
            ),
        )
        // The query carries the range start as an ISO date, together with includes=shift.
        assertEquals("2026-12-16", request.requestUrl!!.queryParameter("from"))
        assertEquals("shift", request.requestUrl!!.queryParameter("includes"))
        // first() takes the current map from day to fetch status, which the fetch above has
        // already filled.
        val data = runBlocking { scope.get<GetCalendarDataUseCase<CalendarItem>>(named("calendar")).getCalendarData().first() }
        val loaded = data.getValue(day) as CalendarItemFetchStatus.Loaded
        // Both events fall on December 16 in UTC: Team lunch at 12:00Z, then Dentist at 15:00Z, in
        // that order.
        assertEquals(listOf("Team lunch", "Dentist"), loaded.calendarItem.map { (it as EventItem).title })
    }

    @Test
    fun `a category picked in the filter leaves only its events on the calendar`() {
        val day = LocalDate(2026, 12, 16)
        val scope = injector.userSessionScope
        runBlocking { scope.get<FetchCalendarDataUseCase>(named("calendar")).fetchCalendarData(day, day) }
        // The state handler turns the fetched data into the lazy-column items that
        // shownEventTitles reads.
        val calendar = scope.get<CalendarStateHandler<CalendarItemDataUiState>>(named("calendar"))
        assertEquals(listOf("Team lunch", "Dentist"), shownEventTitles(calendar))

        val filter = scope.get<FilterViewModel>()
        val events = TestKoin.collect(filter.uiEvent)
        // calendarItems-K1 is the Team filter's filterId from CONFIGURATION. The wait lasts until
        // the filter's categories include it.
        val team = filter.uiState.awaitValue { state -> state.categories.any { it.id == "calendarItems-K1" } }
            .categories.single { it.id == "calendarItems-K1" }
        // Selecting Team and applying should keep only events with categoryId K1. Dentist has a
        // null categoryId, so it drops out.
        filter.onFilterSelection(team)
        filter.onApplyButtonClick()
        // Waits for the NavigateUp event that Apply emits before reading the calendar again.
        awaitUntil { events.isNotEmpty() }

        assertEquals(FilterViewModel.UiEvent.NavigateUp, events.single())
        assertEquals(listOf("Team lunch"), shownEventTitles(calendar))
    }

    @Test
    fun `a timed event that ends at midnight two days on shows on the day between`() {
        // Uses the system default zone so that the end falls at local midnight starting December
        // 18, in whatever zone the test runs.
        val zone = TimeZone.currentSystemDefault()
        val start = LocalDateTime(2026, 12, 16, 20, 0).toInstant(zone)
        val end = LocalDateTime(2026, 12, 18, 0, 0).toInstant(zone)
        // Only Dentist's two timestamps are replaced, giving 20:00 on the 16th to 00:00 on the
        // 18th in local time, which covers all of the 17th.
        events = EVENTS.replace("2026-12-16T15:00:00Z", "$start").replace("2026-12-16T16:00:00Z", "$end")
        val scope = injector.userSessionScope

        // Fetches the 16th and the 17th, so the 17th has a Loaded status to inspect.
        runBlocking { scope.get<FetchCalendarDataUseCase>(named("calendar")).fetchCalendarData(LocalDate(2026, 12, 16), LocalDate(2026, 12, 17)) }

        val data = runBlocking { scope.get<GetCalendarDataUseCase<CalendarItem>>(named("calendar")).getCalendarData().first() }
        val dayBetween = data.getValue(LocalDate(2026, 12, 17)) as CalendarItemFetchStatus.Loaded
        // Team lunch ends on the 16th, so only Dentist spans into the 17th.
        assertEquals(listOf("Dentist"), dayBetween.calendarItem.map { (it as EventItem).title })
    }

    /**
     * Keeps only loaded item rows whose extra data is an EventUiState. Other item kinds and
     * non-loaded items drop out, and the titles keep the display order.
     */
    private fun shownEventTitles(calendar: CalendarStateHandler<CalendarItemDataUiState>) = runBlocking {
        calendar.calendarUiState.first().items
            .filterIsInstance<CalendarLazyColumnItem.Item<CalendarItemDataUiState>>()
            .map { it.item }
            .filterIsInstance<CalendarItemUiState.Loaded<CalendarItemDataUiState>>()
            .mapNotNull { (it.extraData as? EventUiState)?.title }
    }

    /**
     * Fixed response bodies. The midnight test also uses EVENTS as a template that it edits by
     * string replacement.
     */
    private companion object {
        /**
         * Two filter sections. Team's filterId calendarItems-K1 matches category K1, which belongs
         * to calendar C-1.
         */
        const val CONFIGURATION = """
            {
              "filterSections": [
                {
                  "name": "Schedule",
                  "sections": [],
                  "filters": [
                    { "name": "Shifts", "colorAlias": "Teal", "filterId": "shifts-personal", "editable": false }
                  ]
                },
                {
                  "name": "Calendars",
                  "sections": [],
                  "filters": [
                    { "name": "Team", "colorAlias": "Purple", "filterId": "calendarItems-K1", "editable": false }
                  ]
                }
              ],
              "categories": [
                { "id": "K1", "calendarId": "C-1", "name": "Team", "color": null, "colorAlias": "Purple", "editable": false }
              ]
            }
        """
        /**
         * Two timed events on December 16 in UTC: Team lunch in category K1, and Dentist with no
         * category.
         */
        const val EVENTS = """
            {
              "celebrations": [],
              "shifts": [],
              "calendarItems": [
                {
                  "id": "E1",
                  "calendarIds": ["C-1"],
                  "primaryCalendarId": "C-1",
                  "title": "Team lunch",
                  "startDate": "2026-12-16T12:00:00Z",
                  "timezoneId": null,
                  "endDate": "2026-12-16T13:00:00Z",
                  "allDay": false,
                  "editable": false,
                  "rsvpEnabled": true,
                  "categoryId": "K1",
                  "instances": []
                },
                {
                  "id": "E2",
                  "calendarIds": ["C-1"],
                  "primaryCalendarId": "C-1",
                  "title": "Dentist",
                  "startDate": "2026-12-16T15:00:00Z",
                  "timezoneId": null,
                  "endDate": "2026-12-16T16:00:00Z",
                  "allDay": false,
                  "editable": false,
                  "rsvpEnabled": false,
                  "categoryId": null,
                  "instances": []
                }
              ],
              "timeOff": []
            }
        """
    }
}
