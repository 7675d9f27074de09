/*
 * Checks how ShiftRequestsViewModel loads received shift requests against a MockWebServer. A
 * recording dispatcher answers the received-requests GET with REQUESTS and the status code held in
 * requestsCode. Each test calls onEnter and waits until the state of the received requests leaves
 * Loading. A 200 answer has to give Loaded with only the Swap request, and a 500 answer has to
 * give Error.
 */
package com.brivivio.zalratra.schedulingimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftRequest
import com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest.ShiftRequestsViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Shift requests lists the swaps and offers I received, each with whose shift it is; a request of
 * a kind the app does not know is left out.
 */
@RunWith(RobolectricTestRunner::class)
class ShiftRequestsTest {

    private val server = MockWebServer()
    /**
     * The dispatcher lambda reads this field on the server's threads while a test writes it on its
     * own thread, so it is volatile.
     */
    @Volatile
    private var requestsCode = 200
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // The body is always REQUESTS; only the status code follows requestsCode.
            request.method == "GET" && path.endsWith("/v1/schedule/shift/request/received") -> json(REQUESTS, requestsCode)
            else -> null
        }
    }

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = answers
        server.start()
        // The server must be running before the harness is built from it.
        injector = SchedulingTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `received shift requests are listed with their kind, state and colleague`() {
        val viewModel = injector.userSessionScope.get<ShiftRequestsViewModel>()

        // onEnter starts the fetch, and the state is then awaited rather than read at once.
        viewModel.onEnter()

        val shown = viewModel.uiState.awaitValue { it.receivedShiftRequests !is Loadable.Loading }.receivedShiftRequests
        val requests = (shown as Loadable.Loaded).data
        // REQUESTS holds R1 (Swap) and R2 (Trade), and only R1 may remain in the list.
        assertEquals(listOf("R1"), requests.map { it.id })
        assertEquals(ShiftRequest.Category.Swap, requests.single().category)
        assertEquals(ShiftRequest.State.Requested, requests.single().state)
        // The colleague's name comes from assignedTo on the target shift, which is Robin in R1.
        assertEquals("Robin", requests.single().targetShift.assignedTo.name)
    }

    @Test
    fun `a failed fetch of received shift requests ends in the error state`() {
        // The code is set before the view model exists and onEnter runs, so the first fetch
        // already gets 500.
        requestsCode = 500
        val viewModel = injector.userSessionScope.get<ShiftRequestsViewModel>()

        viewModel.onEnter()

        // The test passes once the received requests reach Error.
        viewModel.uiState.awaitValue { it.receivedShiftRequests is Loadable.Error }
    }

    private companion object {
        const val REQUESTS = """
            {
              "requests": [
                {
                  "id": "R1",
                  "category": "Swap",
                  "state": "Requested",
                  "targetShift": {
                    "id": "S2",
                    "assignedTo": { "name": "Robin", "surname": "Hill" },
                    "date": { "from": "2026-12-17T08:00:00", "to": "2026-12-17T16:00:00" }
                  },
                  "myShift": {
                    "id": "S1",
                    "date": { "from": "2026-12-16T08:00:00", "to": "2026-12-16T16:00:00" }
                  }
                },
                {
                  "id": "R2",
                  "category": "Trade",
                  "state": "Requested",
                  "targetShift": {
                    "id": "S3",
                    "assignedTo": { "name": "Kim", "surname": "Lee" },
                    "date": { "from": "2026-12-18T08:00:00", "to": "2026-12-18T16:00:00" }
                  },
                  "myShift": {
                    "id": "S1",
                    "date": { "from": "2026-12-16T08:00:00", "to": "2026-12-16T16:00:00" }
                  }
                }
              ]
            }
        """
    }
}
