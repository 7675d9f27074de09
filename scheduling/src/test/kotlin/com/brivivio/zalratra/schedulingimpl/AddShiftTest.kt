/*
 * Builds an add shift view model for one day and checks the open shifts query it sends, the shifts
 * it loads and the navigation event a pick emits. The RecordingDispatcher answers only GET on
 * availableShifts with OPEN_SHIFTS. The state is awaited before the request is read, so the
 * request has surely been sent by the time it is checked. Own shifts are kept out by the query
 * flag; the server is not asked to filter anything else.
 */
package com.brivivio.zalratra.schedulingimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import com.brivivio.zalratra.schedulingimpl.presentation.addshift.AddShiftScreenNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.addshift.AddShiftStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.addshift.AddShiftViewModel
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * Adding a shift on a day lists that day's open shifts, without my own, and picking one opens it
 * as an unassigned shift.
 */
@RunWith(RobolectricTestRunner::class)
class AddShiftTest {

    private val server = MockWebServer()
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // The same path AvailableShiftsTest uses, but this test expects includeMyShifts to be
            // false.
            request.method == "GET" && path.endsWith("/v1/schedule/availableShifts") -> json(OPEN_SHIFTS)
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
    fun `the day's open shifts are offered and a picked one opens`() {
        val viewModel = injector.userSessionScope.get<AddShiftViewModel> {
            parametersOf(AddShiftScreenNavArgs(LocalDate(2026, 12, 16)))
        }

        // awaitValue waits for the first state that is not Loading; if that is not Loaded, the
        // cast fails the test.
        val state = viewModel.uiState.awaitValue { it !is UiState.Loading } as UiState.Loaded
        val request = answers.awaitRequest("GET", "/v1/schedule/availableShifts").requestUrl!!
        assertEquals("2026-12-16", request.queryParameter("from"))
        // The range ends one day after the picked day, so exactly one day is asked for.
        assertEquals("2026-12-17", request.queryParameter("to"))
        // Own shifts are left out by the server query, not filtered on the device.
        assertEquals("false", request.queryParameter("includeMyShifts"))
        assertEquals(listOf("O1"), state.shifts.map { it.id })
        // The item's quantity of 2 shows up as availableShiftCount.
        assertEquals(2, state.shifts.single().availableShiftCount)

        viewModel.onShiftClick("O1")
        val event = runBlocking { withTimeout(AWAIT_MILLIS) { viewModel.uiEvent.first() } }
        // A picked open shift opens as Unassigned, carrying the id that was tapped.
        assertEquals(AddShiftViewModel.UiEvent.NavigateToShiftDetail("O1", ShiftType.Unassigned), event)
    }

    private companion object {
        /**
         * One AvailableShift item of four hours, with a quantity of 2.
         */
        const val OPEN_SHIFTS = """
            {
              "items": [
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
