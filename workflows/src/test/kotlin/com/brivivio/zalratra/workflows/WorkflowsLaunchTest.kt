package com.brivivio.zalratra.workflows

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.workflows.WorkflowsTestKoin.awaitValue
import com.brivivio.zalratra.workflows.presentation.reviewstep.WorkflowsReviewStepViewModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Launching a workflow: the review step loads the chosen design, and launching it sends the
 * selected employees and the step groups' due dates to the design's batch create.
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowsLaunchTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    path.endsWith("/workflow/experience/v2/designs/7") -> MockResponse().setBody(DESIGN)
                    path.endsWith("/workflow/experience/v2/design/7/step/D7/batch/create") ->
                        MockResponse().setBody("""[{"id": "E1", "launchedBy": "1001"}]""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        WorkflowsTestKoin.start(server)
    }

    @After
    fun tearDown() {
        WorkflowsTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `launching sends the employees and due dates to the design`() {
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

        viewModel.onLaunchButtonClick()
        // The launch is sent from the view model's scope, which runs on the main looper.
        val deadline = System.currentTimeMillis() + 5_000
        while (server.requestCount < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        server.takeRequest(5, TimeUnit.SECONDS)
        val launch = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", launch.method)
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
