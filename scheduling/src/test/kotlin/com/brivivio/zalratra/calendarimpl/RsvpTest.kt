/*
 * Sends an RSVP through UpdateUserAttendanceUseCase and checks both the outgoing PUT and the event
 * it returns. The dispatcher answers only a PUT whose path holds the event id and
 * SchedulingTestKoin.PERSON_ID, with the single EVENT object. The body is compared as exact text,
 * so any change in field names or spacing of the request fails the test.
 */
package com.brivivio.zalratra.calendarimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.calendar.domain.model.EventDetail
import com.brivivio.zalratra.calendar.domain.usecase.UpdateUserAttendanceUseCase
import com.brivivio.zalratra.schedulingimpl.SchedulingTestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Answering an event's RSVP puts the answer on the signed-in person's attendance, and the event
 * comes back with that answer.
 */
@RunWith(RobolectricTestRunner::class)
class RsvpTest {

    private val server = MockWebServer()
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // The person id in the path must be the signed-in one from SchedulingTestKoin; any
            // other path gets null back.
            request.method == "PUT" && path.endsWith("/productivity/v1/calendarItems/E1/attendees/${SchedulingTestKoin.PERSON_ID}") -> json(EVENT)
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
    fun `accepting an event sends the answer and shows it`() {
        // getOrThrow rethrows a failed Result, so a failed update stops the test here with its
        // cause.
        val event = runBlocking {
            injector.userSessionScope.get<UpdateUserAttendanceUseCase>()
                .updateAttendance("E1", EventDetail.Attendee.Response.Accepted)
        }.getOrThrow()

        val request = answers.awaitRequest("PUT", "/productivity/v1/calendarItems/E1/attendees/${SchedulingTestKoin.PERSON_ID}")
        // Exact string comparison: the request body must hold only the response field, written as
        // the enum's name.
        assertEquals("""{"response":"Accepted"}""", request.body.readUtf8())
        // single throws unless exactly one attendee carries PERSON_ID; EVENT has one attendee, so
        // that attendee has to match.
        assertEquals(
            EventDetail.Attendee.Response.Accepted,
            event.attendees.single { it.personId == SchedulingTestKoin.PERSON_ID }.response,
        )
    }

    private companion object {
        /**
         * A single object rather than the array the list endpoint returns, with fewer fields than
         * EventDetailTest's event.
         */
        const val EVENT = """
            {
              "id": "E1",
              "title": "Team lunch",
              "rsvpEnabled": true,
              "allDay": false,
              "hostName": "Robin",
              "attendees": [ { "personId": "P1", "response": "Accepted" } ],
              "primaryCalendarId": "C-1"
            }
        """
    }
}
