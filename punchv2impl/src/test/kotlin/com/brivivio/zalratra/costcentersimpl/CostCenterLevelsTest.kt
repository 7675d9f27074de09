/*
 * Tests cost-center picking against a mock server that the shared punch v2 test setup starts with
 * this file's answers. The levels test calls the repository twice and counts the server's
 * requests. The two assignment tests build the view model from navigation arguments, collect its
 * state and events, and drive it through clicks, search and paging. The answers choose a response
 * by URL path and query, so the order of their branches matters. Each test starts a new server and
 * injector in setUp and stops both in tearDown, so request counts begin at zero.
 */
package com.brivivio.zalratra.costcentersimpl

import android.os.Looper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.costcentersapi.domain.CostCenterLevelRepository
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevel
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.costcentersimpl.presentation.screens.CostCenterAssignmentsViewModel
import com.brivivio.zalratra.punchv2impl.PunchV2TestKoin
import com.brivivio.zalratra.punchv2impl.PunchV2TestKoin.server
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Picking cost centers starts from the company's cost-center levels, which the repository loads
 * once from the server and then answers from its cache; a level's assignments come from the server,
 * and the one the employee picks and saves goes back to the screen that asked.
 */
@RunWith(RobolectricTestRunner::class)
class CostCenterLevelsTest {

    /**
     * Answers only the cost-center paths; returning null leaves every other request to the setup's
     * default answers.
     */
    private val answers: (RecordedRequest) -> MockResponse? = { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // The two levels that both repository calls must return, mapped field by field into
            // CostCenterLevel.
            path.endsWith("/time/v2/companyAssociations/C1/costCenterLevels") ->
                json("""[{"level":1,"description":"Department"},{"level":3,"description":"Job"}]""")
            // A search for "ware" has a second page.
            path.endsWith("/employees/1001/costCenterAssignments") && request.requestUrl!!.queryParameter("q") == "ware" &&
                request.requestUrl!!.queryParameter("nextToken") == null ->
                json("""[{"id":"a1","costCenterId":11,"level":1,"code":"WH1","name":"Warehouse"}]""").setHeader("X-Pcty-Next-Token", "p2")
            // Any other assignments request gets both assignments, including the first unfiltered
            // load and the second page of the "ware" search. This branch must stay below the
            // first-page search branch, which would otherwise never match.
            path.endsWith("/employees/1001/costCenterAssignments") -> json(
                """[{"id":"a1","costCenterId":11,"level":1,"code":"WH1","name":"Warehouse"},""" +
                    """{"id":"a2","costCenterId":12,"level":1,"code":"OF1","name":"Office"}]""",
            )
            path.endsWith("/employees/1001/costCenterSuggestions") -> json("[]")
            else -> null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchV2TestKoin.start(answer = answers)
    }

    @After
    fun tearDown() = PunchV2TestKoin.stop()

    @Test
    fun `the company's levels are loaded once and then served from the cache`() {
        val repository = injector.userSessionScope.get<CostCenterLevelRepository>()

        val first = runBlocking { repository.getCostCenterLevels("C1") }
        val second = runBlocking { repository.getCostCenterLevels("C1") }

        val expected = listOf(CostCenterLevel(level = 1, description = "Department"), CostCenterLevel(level = 3, description = "Job"))
        assertEquals(expected, first.getOrThrow())
        assertEquals(expected, second.getOrThrow())
        // Both calls returned the levels, but the server saw only one request, so the second
        // answer came from the repository's cache.
        assertEquals(1, server.requestsTo("GET", "/time/v2/companyAssociations/C1/costCenterLevels").size)
    }

    @Test
    fun `the assignment picked for a level is handed back on save`() {
        val navArgs = CostCenterAssignmentsNavArgs(
            employeeId = "1001",
            companyId = "C1",
            level = 1,
            description = "Department",
            selectedAssignment = null,
            costCentersSelectionAnalyticEvents = null,
            costCenterSuggestionPunchType = null,
        )
        val viewModel = injector.userSessionScope.get<CostCenterAssignmentsViewModel> { parametersOf(navArgs) }
        val events = TestKoin.collect(viewModel.uiEvent)
        // The state is collected as well as awaited, so the view model's state keeps a collector
        // for the whole test.
        TestKoin.collect(viewModel.uiState)

        val loaded = viewModel.uiState.awaitValue {
            it is CostCenterAssignmentsViewModel.UiState.Loaded && it.listSections.results.isNotEmpty()
        } as CostCenterAssignmentsViewModel.UiState.Loaded
        assertEquals(listOf("Warehouse", "Office"), loaded.listSections.results.map { it.name })
        // The first assignments request carries the navigation arguments' level, 1, as its level
        // query parameter.
        assertEquals("1", server.requestsTo("GET", "/employees/1001/costCenterAssignments").first().requestUrl!!.queryParameter("level"))
        // Results arrive as Warehouse then Office, so index 1 picks Office, whose id a2 the saved
        // result must carry.
        viewModel.onAssignmentClick(loaded.listSections.results[1])
        viewModel.onSaveButtonClick()

        awaitUntil("the pick was never handed back") { events.isNotEmpty() }
        val result = (events.single() as CostCenterAssignmentsViewModel.UiEvent.NavigateUpWithResult).result
        assertEquals(1, result.level)
        assertEquals("a2", result.assignment?.id)
    }

    @Test
    fun `the next page of a search is fetched with the search text`() {
        // The same arguments as the other test, given by position: employee 1001, company C1,
        // level 1 and description Department, with no selection, no analytics events and no
        // suggestion punch type.
        val navArgs = CostCenterAssignmentsNavArgs("1001", "C1", 1, "Department", null, null, null)
        val viewModel = injector.userSessionScope.get<CostCenterAssignmentsViewModel> { parametersOf(navArgs) }
        TestKoin.collect(viewModel.uiState)
        // Waits for a loaded list of the given size with no search running, so a count is never
        // read from a state that is still mid-search.
        fun shown(count: Int) = viewModel.uiState.awaitValue {
            it is CostCenterAssignmentsViewModel.UiState.Loaded && it.listSections.results.size == count && !it.isSearchInProgress
        }
        shown(2)
        viewModel.onSearchQueryChange("ware")
        // Advances the main looper by 300 ms so the query change can reach the server before the
        // one-result first page is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        shown(1)

        viewModel.onLoadMoreItems()

        // Three assignment requests are expected: the first load (2 results), the "ware" search's
        // first page (1 result, next token p2), and the page that loading more asks for.
        awaitUntil("no next page was asked for") { server.requestsTo("GET", "/costCenterAssignments").size == 3 }
        val nextPage = server.requestsTo("GET", "/costCenterAssignments").last()
        // The next page sends back the token p2 from the first page's header and keeps the search
        // text.
        assertEquals("p2", nextPage.requestUrl!!.queryParameter("nextToken"))
        assertEquals("ware", nextPage.requestUrl!!.queryParameter("q"))
    }
}
