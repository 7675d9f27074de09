/*
 * Drives FetchEventDetailUseCase against a RecordingDispatcher that answers only GET on the
 * calendar items endpoint: the one-element EVENT array when itemIds is E1, and an empty array for
 * any other id. The first test checks the outgoing query and the mapped fields. The second expects
 * an empty array to come back as a failed Result holding a NoSuchElementException. fetch blocks
 * the test thread on the suspend call.
 */
package com.brivivio.zalratra.calendarimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.calendar.domain.usecase.FetchEventDetailUseCase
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
 * Opening a calendar event loads it by id from the calendar items endpoint; an id the server does
 * not know is a failure, not an empty event.
 */
@RunWith(RobolectricTestRunner::class)
class EventDetailTest {

    private val server = MockWebServer()
    /**
     * The lambda returns null for every other method or path, so this test answers nothing else.
     */
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // For example, fetch("E2") sends itemIds=E2 and gets "[]" back, which the second test
            // expects to fail.
            request.method == "GET" && path.endsWith("/productivity/v1/calendarItems") -> json(if (request.requestUrl!!.queryParameter("itemIds") == "E1") EVENT else "[]")
            else -> null
        }
    }

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // The dispatcher is set before start, so the very first request is already routed through
        // it.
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
    fun `an opened event shows its title, place and host`() {
        val result = fetch("E1")

        // awaitRequest waits for the recorded GET, so the query is checked on what actually went
        // out.
        val request = answers.awaitRequest("GET", "/productivity/v1/calendarItems")
        assertEquals("E1", request.requestUrl!!.queryParameter("itemIds"))
        // getOrThrow rethrows a failed Result, so a mapping error surfaces here with its cause.
        val event = result.getOrThrow()
        assertEquals("Team lunch", event.title)
        assertEquals("Cafeteria", event.location)
        assertEquals("Robin", event.hostName)
        assertTrue(event.rsvpEnabled)
    }

    @Test
    fun `an event the server does not return fails to open`() {
        // Only the exception type is checked; any other failure, or a success, fails the test.
        assertTrue(fetch("E2").exceptionOrNull() is NoSuchElementException)
    }

    private fun fetch(id: String) = runBlocking {
        injector.userSessionScope.get<FetchEventDetailUseCase>().fetchEventDetail(id)
    }

    private companion object {
        /**
         * Only title, location, hostName and rsvpEnabled are asserted; the other fields just have
         * to parse.
         */
        const val EVENT = """
            [
              {
                "id": "E1",
                "title": "Team lunch",
                "recurrence": null,
                "rsvpEnabled": true,
                "allDay": false,
                "onlineMeetingLink": null,
                "location": "Cafeteria",
                "description": "Monthly lunch",
                "hostName": "Robin",
                "attendees": [],
                "categoryId": "5",
                "primaryCalendarId": "C-1"
              }
            ]
        """
    }
}
