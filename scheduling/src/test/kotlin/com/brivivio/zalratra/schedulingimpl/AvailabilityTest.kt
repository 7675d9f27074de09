/*
 * Covers the availability list and the screen that sets availabilities, against a
 * RecordingDispatcher that routes GET, POST, OPTIONS, DELETE and PUT by method and path suffix.
 * The first test calls FetchAvailabilitiesUseCase directly and checks the path, the active filter
 * and the mapped fields. The second drives SetAvailabilityViewModel for a new item: a first save
 * without a time only raises the time range error, and the later save posts once and navigates up.
 * The third chains the list and detail view models. A list click emits OpenDetail, the detail is
 * built from that event, a save sends a PUT and a delete sends a DELETE, and the GET count rising
 * to 2 and then 3 marks each reload of the list.
 */
package com.brivivio.zalratra.schedulingimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability.RecurrencePattern.RecurrenceType
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchAvailabilitiesUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.availability.AvailabilityViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import java.time.DayOfWeek
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The availability list shows the employee's current availabilities with their kind and weekly
 * repeat; a new availability set on its screen is sent with its kind, times and repeat under the
 * signed-in employee (not before it has a time); one opened from the list is edited and deleted
 * there, and the list reloads after each.
 */
@RunWith(RobolectricTestRunner::class)
class AvailabilityTest {

    private val server = MockWebServer()
    /**
     * Matching is by path suffix, so company and employee segments are checked in the tests, not
     * here.
     */
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            request.method == "GET" && path.endsWith("/availabilities") -> json(AVAILABILITIES)
            // Create answers 201 and delete answers 204, both with no body.
            request.method == "POST" && path.endsWith("/availabilities") -> MockResponse().setResponseCode(201)
            // OPTIONS on the collection gets the allowed actions in OPTIONS.
            request.method == "OPTIONS" && path.endsWith("/availabilities") -> json(OPTIONS)
            request.method == "DELETE" && path.endsWith("/availabilities/A1") -> MockResponse().setResponseCode(204)
            // A bare MockResponse is a 200 with an empty body.
            request.method == "PUT" && path.endsWith("/availabilities/A1") -> MockResponse()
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
    fun `current availabilities are listed with their kind and repeat`() {
        val page = runBlocking {
            // Called with false and a default Pagination; the request below is expected to carry
            // the IsActive filter.
            injector.userSessionScope.get<FetchAvailabilitiesUseCase>().fetchAvailabilities(false, Pagination())
        }.getOrThrow()

        // awaitRequest only matches the suffix, so the full company and employee path is asserted
        // separately.
        val request = answers.awaitRequest("GET", "/availabilities").requestUrl!!
        assertTrue(
            request.encodedPath.endsWith(
                "/v2/companies/${SchedulingTestKoin.COMPANY_CODE}/employees/${SchedulingTestKoin.EMPLOYEE_ID}/availabilities",
            ),
        )
        // queryParameter returns the decoded value, so spaces are compared as plain spaces.
        assertEquals("IsActive eq true", request.queryParameter("filter"))
        val availability = page.data.single()
        assertEquals(Availability.Type.Preferred, availability.type)
        assertEquals(RecurrenceType.Weekly, availability.recurrence.recurrenceType)
        // The "Monday" string in the response is mapped to java.time's DayOfWeek.MONDAY.
        assertEquals(listOf(DayOfWeek.MONDAY), availability.recurrence.daysOfWeek)
        assertEquals("Mornings only", availability.note)
    }

    @Test
    fun `a new weekly availability set on its screen is sent for the signed-in employee`() {
        val setAvailability = injector.userSessionScope.get<SetAvailabilityViewModel> {
            // A null availability means a new one; every allowed flag is true, so neither type is
            // refused.
            parametersOf(SetAvailabilityNavArgs(availability = null, unavailableAllowed = true, preferredAllowed = true, employeeAccessAllowed = true))
        }
        // Both flows are collected before any input, so the events that the calls below emit land
        // in events.
        val events = TestKoin.collect(setAvailability.uiEvent)
        TestKoin.collect(setAvailability.uiState)
        // false selects the Unavailable type, as the body check below shows.
        setAvailability.onTypeChange(false)
        setAvailability.onDateSelect(LocalDate(2026, 12, 21))
        // With all day off, the save needs a time range, which has not been picked yet.
        setAvailability.onAllDayCheckedChange(false)

        // Saved without a time, the screen asks for one instead of saving.
        awaitUntil { setAvailability.uiState.value.date == LocalDate(2026, 12, 21) }
        setAvailability.onSaveButtonClick()
        // The error flag stands in for a request; the single POST counted at the end shows this
        // save sent none.
        awaitUntil { setAvailability.uiState.value.isTimeRangeError }

        // 18:00 to 21:00; the body below carries the start as "18:00", without seconds.
        setAvailability.onTimeSelect(TimeRange(LocalTime(18, 0), LocalTime(21, 0)))
        setAvailability.onNoteChange("Class")
        // Every week on Monday, with no end.
        setAvailability.onRepeatChange(RepeatUiState.Weekly(1, setOf(DayOfWeek.MONDAY), RepeatUiState.EndUiState.Never))
        // Saving is held back until both changes have reached the state, or the save could send
        // the old values.
        awaitUntil { setAvailability.uiState.value.repeat is RepeatUiState.Weekly && setAvailability.uiState.value.note == "Class" }
        setAvailability.onSaveButtonClick()

        awaitUntil { events.isNotEmpty() }
        // single also fails if the failed first save had emitted an event.
        assertEquals(SetAvailabilityViewModel.UiEvent.NavigateUp, events.single())
        val request = answers.awaitRequest("POST", "/availabilities")
        assertTrue(request.requestUrl!!.encodedPath.endsWith("/employees/${SchedulingTestKoin.EMPLOYEE_ID}/availabilities"))
        val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        assertEquals("Unavailable", body.getValue("type").jsonPrimitive.content)
        assertEquals("18:00", body.getValue("relativeStartTime").jsonPrimitive.content)
        val recurrence = body.getValue("recurrence").jsonObject
        assertEquals("Weekly", recurrence.getValue("recurrenceType").jsonPrimitive.content)
        // The days are sent as a JSON array of day names, compared here as raw JSON text.
        assertEquals("[\"Monday\"]", recurrence.getValue("daysOfWeek").toString())
        // Exactly one POST overall, so the first save, which had no time, sent nothing.
        assertEquals(1, answers.requestsTo("POST", "/availabilities").size)
    }

    @Test
    fun `an availability opened from the list is edited, then deleted for the signed-in employee, and the list reloads`() {
        // parametersOf(false) is the one argument this view model's factory takes.
        val list = injector.userSessionScope.get<AvailabilityViewModel> { parametersOf(false) }
        val listEvents = TestKoin.collect(list.uiEvent)
        // onEnter starts the load; the first GET is counted toward the totals checked below.
        list.onEnter()
        // Waits for the loaded list and takes its single item, the A1 availability from
        // AVAILABILITIES.
        val item = (list.uiState.awaitValue { it.items is Loadable.Loaded }.items as Loadable.Loaded).data.single()
        list.onItemClick(item)
        awaitUntil { listEvents.isNotEmpty() }
        // The cast fails if the click emitted anything other than OpenDetail.
        val open = listEvents.single() as AvailabilityViewModel.UiEvent.OpenDetail
        assertEquals("A1", open.availability?.id)

        val detail = injector.userSessionScope.get<SetAvailabilityViewModel> {
            // The detail view model is built from the event's fields, the same way its arguments
            // would travel through navigation.
            parametersOf(SetAvailabilityNavArgs(open.availability, open.unavailableAllowed, open.preferredAllowed, open.employeeAccessAllowed))
        }
        val detailEvents = TestKoin.collect(detail.uiEvent)
        TestKoin.collect(detail.uiState)

        // Its note changed and saved, the availability is updated in place.
        detail.onNoteChange("Mornings and lunch")
        awaitUntil { detail.uiState.value.note == "Mornings and lunch" }
        detail.onSaveButtonClick()
        // The PUT goes to the item's own path; its body is read once here.
        val update = Json.parseToJsonElement(answers.awaitRequest("PUT", "/availabilities/A1").body.readUtf8()).jsonObject
        assertEquals("Mornings and lunch", update.getValue("note").jsonPrimitive.content)
        // The loaded start time "08:00:00" is sent back as "08:00", so seconds are dropped on the
        // way out.
        assertEquals("08:00", update.getValue("relativeStartTime").jsonPrimitive.content)
        awaitUntil { detailEvents.isNotEmpty() }
        assertEquals(SetAvailabilityViewModel.UiEvent.NavigateUp, detailEvents.single())
        // Two GETs means the first load plus one reload after the save, with no call made on the
        // list here.
        awaitUntil("the list did not reload after the save") { answers.requestsTo("GET", "/availabilities").size == 2 }

        // The same detail view model that saved now deletes; no new one is built.
        detail.onDeleteButtonClick()
        // The second event after NavigateUp from the save is the one the delete emits.
        awaitUntil { detailEvents.size == 2 }

        // The full path is awaited so that a delete for another company or employee does not
        // match.
        answers.awaitRequest("DELETE", "/v2/companies/${SchedulingTestKoin.COMPANY_CODE}/employees/${SchedulingTestKoin.EMPLOYEE_ID}/availabilities/A1")
        assertEquals(SetAvailabilityViewModel.UiEvent.NavigateUpWithResult(true), detailEvents.last())
        // The list gets the result that NavigateUpWithResult carried; the third GET shows that it
        // reloaded.
        list.onDelete(true)
        awaitUntil("the list did not reload after the deletion") { answers.requestsTo("GET", "/availabilities").size == 3 }
    }

    private companion object {
        /**
         * Lists get and post actions with no restrictions; no test asserts on this answer.
         */
        const val OPTIONS = """
            {
              "get": { "action": "listAvailabilities", "restrictions": [] },
              "post": { "action": "createAvailability", "restrictions": [] }
            }
        """
        /**
         * A single active Preferred availability, 08:00 to 12:00, repeating every week on Monday.
         */
        const val AVAILABILITIES = """
            [
              {
                "id": "A1",
                "type": "Preferred",
                "note": "Mornings only",
                "relativeStartDate": "2026-12-14",
                "relativeStartTime": "08:00:00",
                "relativeEndTime": "12:00:00",
                "recurrence": { "recurrenceType": "Weekly", "skipCount": 1, "daysOfWeek": ["Monday"] }
              }
            ]
        """
    }
}
