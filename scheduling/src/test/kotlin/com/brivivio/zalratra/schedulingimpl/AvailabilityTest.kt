package com.brivivio.zalratra.schedulingimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability.RecurrencePattern.RecurrenceType
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchAvailabilitiesUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.SaveAvailabilityUseCase
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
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
import org.robolectric.RobolectricTestRunner

/**
 * The availability list shows the employee's current availabilities with their kind and weekly
 * repeat; a new availability is sent with its kind, times and repeat under the signed-in employee.
 */
@RunWith(RobolectricTestRunner::class)
class AvailabilityTest {

    private val server = MockWebServer()
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            request.method == "GET" && path.endsWith("/availabilities") -> json(AVAILABILITIES)
            request.method == "POST" && path.endsWith("/availabilities") -> MockResponse().setResponseCode(201)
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
            injector.userSessionScope.get<FetchAvailabilitiesUseCase>().fetchAvailabilities(false, Pagination())
        }.getOrThrow()

        val request = answers.awaitRequest("GET", "/availabilities").requestUrl!!
        assertTrue(
            request.encodedPath.endsWith(
                "/v2/companies/${SchedulingTestKoin.COMPANY_CODE}/employees/${SchedulingTestKoin.EMPLOYEE_ID}/availabilities",
            ),
        )
        assertEquals("IsActive eq true", request.queryParameter("filter"))
        val availability = page.data.single()
        assertEquals(Availability.Type.Preferred, availability.type)
        assertEquals(RecurrenceType.Weekly, availability.recurrence.recurrenceType)
        assertEquals(listOf(DayOfWeek.MONDAY), availability.recurrence.daysOfWeek)
        assertEquals("Mornings only", availability.note)
    }

    @Test
    fun `a new weekly availability is sent for the signed-in employee`() {
        injector.userSessionScope.get<SaveAvailabilityUseCase>().saveAvailabilityAsync(
            id = null,
            type = Availability.Type.Unavailable,
            note = "Class",
            startDate = LocalDate(2026, 12, 21),
            endDate = null,
            startTime = LocalTime(18, 0),
            endTime = LocalTime(21, 0),
            maxOccurrences = null,
            recurrence = Availability.RecurrencePattern(RecurrenceType.Weekly, 1, listOf(DayOfWeek.MONDAY), null, null, null),
        )

        val request = answers.awaitRequest("POST", "/availabilities")
        assertTrue(request.requestUrl!!.encodedPath.endsWith("/employees/${SchedulingTestKoin.EMPLOYEE_ID}/availabilities"))
        val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        assertEquals("Unavailable", body.getValue("type").jsonPrimitive.content)
        assertEquals("18:00", body.getValue("relativeStartTime").jsonPrimitive.content)
        val recurrence = body.getValue("recurrence").jsonObject
        assertEquals("Weekly", recurrence.getValue("recurrenceType").jsonPrimitive.content)
        assertEquals("[\"Monday\"]", recurrence.getValue("daysOfWeek").toString())
    }

    private companion object {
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
