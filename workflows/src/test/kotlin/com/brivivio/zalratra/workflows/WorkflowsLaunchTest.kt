package com.brivivio.zalratra.workflows

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.workflows.presentation.reviewstep.WorkflowsReviewStepViewModel
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.testsupport.RecordingDispatcher

/**
 * Launching a workflow: the review step loads the chosen design, and launching it sends the
 * selected employees and the step groups' due dates to the design's batch create, after which
 * the launch flow closes as launched.
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowsLaunchTest {

    private val server = MockWebServer()
    private val requests = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/workflow/experience/v2/designs/7") -> json(DESIGN)
            path.endsWith("/workflow/experience/v2/design/7/step/D7/batch/create") ->
                json("""[{"id": "E1", "launchedBy": "1001"}]""")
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
    fun `launching sends the employees and due dates to the design and closes the flow`() {
        val handle = SavedStateHandle(
            mapOf(
                "catalogId" to 7L,
                "employees" to arrayListOf(WorkflowsLaunchEmployeeNavArgs("Alex Sample", "1002", "C1")),
                "dueDateSteps" to arrayListOf(WorkflowsDueDateStepNavArgs("G1", null)),
            ),
        )
        val viewModel = WorkflowsTestKoin.activeInjector.koinApp.koin.get<WorkflowsReviewStepViewModel> {
            parametersOf(handle)
        }
        val loaded = viewModel.uiState.awaitValue { it is WorkflowsReviewStepViewModel.UiState.Loaded }
            as WorkflowsReviewStepViewModel.UiState.Loaded
        assertEquals("Promotion", loaded.catalogItem.name)

        val events = TestKoin.collect(viewModel.uiEvent)
        viewModel.onLaunchButtonClick()
        // The launch is sent from the view model's scope, which runs on the main looper.
        val launch = requests.awaitRequest("POST", "/batch/create")
        awaitUntil { WorkflowsReviewStepViewModel.UiEvent.CloseWithSuccessResult in events }
        val body = launch.body.readUtf8()
        assertTrue(body, body.contains("\"employeeId\":\"1002\"") && body.contains("\"companyId\":\"C1\""))
        assertTrue(body, body.contains("\"stepGroups\":[{\"id\":\"G1\""))
    }

    private companion object {
        val DESIGN = """
            {"id": "D7", "companyId": "C1", "designName": "Promotion",
             "designDescription": "Raise a promotion request", "designType": "Career",
             "content": {"workflow": {"stepGroups": [], "steps": []}, "views": []}}
        """.trimIndent()
    }
}
