package com.brivivio.zalratra.workflows

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.workflows.WorkflowsTestKoin.awaitValue
import com.brivivio.zalratra.workflows.presentation.taskdetail.WorkflowsTaskDetailViewModel
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * Opening a workflow task: the detail shows the task with its workflow details, note and steps,
 * as the part's detail source gives them.
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowsTaskDetailTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        WorkflowsTestKoin.start(server)
    }

    @After
    fun tearDown() {
        WorkflowsTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the task detail shows the task and its steps`() {
        val viewModel = WorkflowsTestKoin.activeInjector.koinApp.koin.get<WorkflowsTaskDetailViewModel> {
            parametersOf(SavedStateHandle(mapOf("id" to "1")))
        }

        val loaded = viewModel.uiState.awaitValue { it is WorkflowsTaskDetailViewModel.UiState.Loaded }
            as WorkflowsTaskDetailViewModel.UiState.Loaded

        assertEquals("Termination Documentation", loaded.name)
        assertEquals(listOf("Adress Update", "Workflow step"), loaded.taskSteps.take(2).map { it.name })
    }
}
