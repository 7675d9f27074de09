/*
 * Composes the catalog page, and separately builds the tasks, approvals and HR actions view
 * models, against a mock server that answers the four list paths these screens request. Searches
 * are debounced, so each test advances the Robolectric main looper by one second before waiting
 * for data. The catalog test checks the rendered design and the posted search body; the tabs test
 * collects each view model's uiState into a list and waits until its last value is Loaded.
 */
package com.brivivio.zalratra.workflows

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPage
import java.time.Duration
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.workflows.presentation.approvals.WorkflowsApprovalsViewModel
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel
import com.brivivio.zalratra.workflows.presentation.tasks.WorkflowsTasksViewModel
import org.junit.Assert.assertEquals
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.testsupport.RecordingDispatcher

/**
 * The workflows tabs: the catalog page asks the server for the company's workflow designs, sorted
 * by name, and lists each with its description and category; the tasks, approvals and HR actions
 * tabs list the server's items.
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowsCatalogTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Each list path returns one item: the catalog path CATALOG, the others inline JSON in the
     * shape each reply takes.
     */
    private val requests = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/workflow/experience/v2/experience/getWorkflows") -> json(CATALOG)
            path.endsWith("/workflow/experience/v2/stepGroup/employee/active") -> json(
                """[{"experienceId": "E4", "name": "Equipment return", "description": "Return the laptop",
                   "assignedBy": "Alex Sample", "link": null, "dueDate": null}]""",
            )
            path.endsWith("/workflow/experience/v2/experience/getApprovalsWorkflows") -> json(
                """{"totalCount": 1, "data": [{"experienceId": 5, "workflowName": "Promotion",
                   "employeeNameWithId": "Sam Example (1001)"}]}""",
            )
            // Matched with contains because a status segment follows the design type group in the
            // path.
            path.contains("/dashboard/designTypeGroups/EmployeeStatusChange/status/") -> json(
                """{"TotalCount": 1, "PageCount": 1, "Result": [{"Id": 8, "Status": "Pending",
                   "BeginCheckDate": "01/15/2027", "EmployeeNameWithId": "Alex Sample (1002)",
                   "DesignType": "Termination"}]}""",
            )
            else -> null
        }
    }

    @Before
    fun setUp() {
        server.dispatcher = requests
        server.start()
        WorkflowsTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the catalog lists the company's workflow designs`() {
        TestKoin.show { WorkflowsCatalogPage(navigator = MockScreenNavigator()) }
        // The page loads once its search box has been still for the debounce time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Polls until any node shows the design name, without failing if more than one does.
        composeRule.waitUntil(AWAIT_MILLIS) {
            composeRule.onAllNodes(hasText("Promotion")).fetchSemanticsNodes().isNotEmpty()
        }
        // The text under the name is the design's designDescription.
        composeRule.onNode(hasText("Raise a promotion request")).assertExists()
        val body = requests.awaitRequest("POST", "/experience/getWorkflows").body.readUtf8()
        // The search is sent with company id C1 and a designName:asc sort, the order the catalog
        // lists designs in.
        assertTrue(body, body.contains("\"C1\"") && body.contains("designName:asc"))
    }

    @Test
    fun `the tasks, approvals and HR actions tabs list what the server holds`() {
        val koin = WorkflowsTestKoin.activeInjector.koinApp.koin
        // Each uiState is collected before the looper is advanced, so the values emitted while
        // loading are recorded too.
        val tasks = TestKoin.collect(koin.get<WorkflowsTasksViewModel>().uiState)
        val approvals = TestKoin.collect(koin.get<WorkflowsApprovalsViewModel>().uiState)
        val hrActions = TestKoin.collect(koin.get<WorkflowsHrActionsViewModel>().uiState)
        // The approvals and HR actions load once their search boxes have been still for the debounce time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // lastOrNull guards against nothing having been collected yet; the last value must be
        // Loaded.
        awaitUntil { tasks.lastOrNull()?.list is WorkflowsTasksViewModel.UiState.ListUiState.Loaded }
        // Each task row takes its name from the server's name and its assignee from assignedBy.
        assertEquals(
            listOf("Equipment return" to "Alex Sample"),
            (tasks.last().list as WorkflowsTasksViewModel.UiState.ListUiState.Loaded).tasks.map { it.name to it.assignee },
        )
        awaitUntil { approvals.lastOrNull()?.list is WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded }
        // The approval's employee is the server's employeeNameWithId text as given, id suffix
        // included.
        assertEquals(
            listOf("Promotion" to "Sam Example (1001)"),
            (approvals.last().list as WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded).approvals.map { it.name to it.employee },
        )
        // HR actions wait for a non-empty list, not only a Loaded state.
        awaitUntil {
            (hrActions.lastOrNull()?.list as? WorkflowsHrActionsViewModel.UiState.ListUiState.Loaded)?.hrActions?.isNotEmpty() == true
        }
        // supervisorChangeEmployee shows the EmployeeNameWithId value of the Result item.
        assertEquals(
            listOf("Alex Sample (1002)"),
            (hrActions.last().list as WorkflowsHrActionsViewModel.UiState.ListUiState.Loaded).hrActions.map { it.supervisorChangeEmployee },
        )
    }

    private companion object {
        /**
         * One Career design, whose name, description and category the page lists.
         */
        val CATALOG = """
            {"totalCount": 1, "data": [{"id": 7, "designName": "Promotion",
              "designDescription": "Raise a promotion request", "categoryName": "Career"}]}
        """.trimIndent()
    }
}
