package com.brivivio.zalratra.workflows

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.workflows.presentation.taskdetail.WorkflowsTaskDetailViewModel
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil

/**
 * Opening a workflow task: the detail shows the task with its steps as the part's detail source
 * (the first commit's in-app sample data; no server serves it) gives them, and a task the source
 * does not hold closes the detail.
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
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a task opens with its steps and one the source lacks sends the user back`() {
        val koin = WorkflowsTestKoin.activeInjector.koinApp.koin
        val viewModel = koin.get<WorkflowsTaskDetailViewModel> { parametersOf(SavedStateHandle(mapOf("id" to "1"))) }

        val loaded = viewModel.uiState.awaitValue { it is WorkflowsTaskDetailViewModel.UiState.Loaded }
            as WorkflowsTaskDetailViewModel.UiState.Loaded
        assertEquals("Termination Documentation", loaded.name)
        assertEquals(listOf("Adress Update", "Workflow step", "Exit Survey"), loaded.taskSteps.map { it.name })

        val missing = koin.get<WorkflowsTaskDetailViewModel> { parametersOf(SavedStateHandle(mapOf("id" to "2"))) }
        val events = TestKoin.collect(missing.uiEvent)
        awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(WorkflowsTaskDetailViewModel.UiEvent.NavigateUp), events.toList())
        assertEquals(WorkflowsTaskDetailViewModel.UiState.Loading, missing.uiState.value)
    }
}
