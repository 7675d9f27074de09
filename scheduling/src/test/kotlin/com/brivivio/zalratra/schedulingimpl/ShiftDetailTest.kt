/*
 * Checks the shift detail view model and the working-with screen against a MockWebServer with its
 * own path-based dispatcher. The view model gets a SavedStateHandle holding shiftType and shiftId,
 * and its state is awaited until Loaded. Then the title, note and people built from SHIFT are
 * checked. A people click has to emit NavigateToPeople. Its nav args are then drawn with
 * WorkingWithScreen through the empty compose rule, and the test waits for the coworker's name
 * taken from the coworkers response.
 */
package com.brivivio.zalratra.schedulingimpl

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.AdditionalInfo
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailViewModel
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithScreen
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitValue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An opened shift shows its position and cost centers, status, note and the people on it; the
 * people row opens who I work with, listing that shift's coworkers.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ShiftDetailTest {

    /**
     * An empty compose rule starts with no content. TestKoin.show later supplies the screen, and
     * the rule is used only to wait for nodes.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // The match uses the part of the path after "/v1/schedule/" and is case-sensitive. The
            // detail path starts with a capital "Shift/S1" and the coworkers path with a lowercase
            // "shift/S1/coworkers". A path without that prefix is compared whole and gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse =
                when (request.requestUrl!!.encodedPath.substringAfter("/v1/schedule/")) {
                    "Shift/S1" -> MockResponse().setBody(SHIFT)
                    "shift/S1/coworkers" -> MockResponse().setBody(COWORKERS)
                    else -> MockResponse().setResponseCode(404)
                }
        }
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
    fun `a shift shows its details and the people row opens who I work with`() {
        val scope = injector.userSessionScope
        // The shift type and id reach the view model only through this SavedStateHandle, which is
        // passed as a Koin parameter.
        val viewModel = scope.get<ShiftDetailViewModel> {
            parametersOf(SavedStateHandle(mapOf("shiftType" to ShiftType.Shift, "shiftId" to "S1")))
        }

        // The view model loads asynchronously, so the state is awaited until it is Loaded before
        // being cast.
        val state = viewModel.uiState.awaitValue { it is ShiftDetailStateHandler.UiState.Loaded }
            as ShiftDetailStateHandler.UiState.Loaded
        val shift = state.shift
        // In SHIFT the position title is "Cashier" and the cost center name is "Front". The
        // expected title joins them with " • ", resolved with the application context.
        assertEquals("Cashier • Front", shift.title.asString(RuntimeEnvironment.getApplication()))
        assertEquals(AdditionalInfo.Note("Bring the keys"), shift.additionalInfo.filterIsInstance<AdditionalInfo.Note>().single())
        // SHIFT lists one shift mate, so the People entry has to hold exactly one person.
        assertEquals(1, shift.additionalInfo.filterIsInstance<AdditionalInfo.People>().single().value.size)

        viewModel.onPeopleClick()
        // The event is awaited for at most AWAIT_MILLIS. If no event arrives, withTimeout throws
        // and the test fails.
        val event = runBlocking { withTimeout(AWAIT_MILLIS) { viewModel.uiEvent.first() } }
        val navArgs = (event as ShiftDetailViewModel.UiEvent.NavigateToPeople).navArgs
        assertEquals("S1", navArgs.shiftId)
        TestKoin.show { WorkingWithScreen(navArgs = navArgs, navigator = MockScreenNavigator()) }
        // The coworkers response assigns S2 to Robin Hill, so the screen counts as loaded once
        // that name is on screen.
        composeRule.waitUntilAtLeastOneExists(hasText("Robin Hill"), timeoutMillis = AWAIT_MILLIS)
    }

    private companion object {
        const val SHIFT = """
            {
              "type": "Shift",
              "note": "Bring the keys",
              "detail": {
                "id": "S1",
                "duration": { "value": 8, "unit": "Hours" },
                "date": { "from": "2026-12-16T08:00:00Z", "to": "2026-12-16T16:00:00Z" },
                "position": { "positionKey": 7, "code": "CSH", "title": "Cashier" },
                "costCenters": [ { "id": "CC1", "name": "Front", "code": "F", "level": 1, "visibleInList": true } ]
              },
              "requestStatus": { "status": "Approved" },
              "shiftMates": [
                { "id": "P2", "employeeId": "1002", "companyId": "C1", "name": "Robin", "surname": "Hill" }
              ]
            }
        """
        /**
         * One coworker shift, S2, assigned to person P2, in the same cost center as S1.
         */
        const val COWORKERS = """
            {
              "coworkerShifts": [
                {
                  "id": "S2",
                  "date": { "from": "2026-12-16T09:00:00Z", "to": "2026-12-16T17:00:00Z" },
                  "costCenters": [ { "id": "CC1", "name": "Front", "code": "F", "level": 1, "visibleInList": true } ],
                  "duration": { "value": 8, "unit": "Hours" },
                  "assignedTo": { "id": "P2", "employeeId": "1002", "companyId": "C1", "name": "Robin", "surname": "Hill" }
                }
              ]
            }
        """
    }
}
