package com.brivivio.zalratra.tasksimpl

import android.os.Looper
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksimpl.presentation.TasksViewModel
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailParameters
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailViewModel
import com.brivivio.zalratra.workflows.WorkflowsTestKoin
import com.brivivio.zalratra.workflows.WorkflowsTestKoin.awaitValue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
 * Following up an employee-voice action item: the to-do opens its detail with the action item,
 * due date and owner, and marking it complete there hands the to-do back to the list, which sends
 * the mark-complete action for it.
 */
@RunWith(RobolectricTestRunner::class)
class EmployeeVoiceDetailTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    path.endsWith("/identities/identity/todos") -> MockResponse().setBody(TODOS)
                    path.endsWith("/identities/identity/todos/actions") -> MockResponse()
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
    fun `marking the action item complete sends it for the to-do`() {
        val koin = WorkflowsTestKoin.activeInjector.koinApp.koin
        val tasks = koin.get<TasksViewModel>()
        tasks.onScreenEnterOrReenter()
        val loaded = tasks.uiState.awaitValue { it is TasksViewModel.UiState.Loaded } as TasksViewModel.UiState.Loaded

        tasks.onTaskClick(loaded.personalTasks.requested!!.items.single())
        shadowOf(Looper.getMainLooper()).idle()
        val detail = runBlocking { tasks.uiEvent.first() as TasksViewModel.UiEvent.Navigate }
            .destination as DestinationTo.Tasks.EmployeeVoiceDetail
        assertEquals("Share the survey results with the team", detail.title)
        assertEquals("Hold a team meeting", detail.actionItem)
        assertTrue(detail.isMarkAsCompleteActionAvailable)

        val parameters = with(detail) {
            EmployeeVoiceDetailParameters(id, title, actionItem, dueDate, owner, isMarkAsCompleteActionAvailable, isInProgress, category)
        }
        val voice = koin.get<EmployeeVoiceDetailViewModel> { parametersOf(parameters) }
        voice.onButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        val result = runBlocking { voice.uiEvent.first() as EmployeeVoiceDetailViewModel.UiEvent.NavigateBackWithResult }.result

        tasks.onSheetTaskActionClick(result.taskId, result.category, TaskItemAction.MarkComplete)
        val deadline = System.currentTimeMillis() + 5_000
        while (server.requestCount < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        server.takeRequest(5, TimeUnit.SECONDS)
        val body = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.contains("\"referenceId\":\"R3\"") && body.contains("\"actionType\":\"mark_complete\""))
    }

    private companion object {
        val TODOS = """{"Items": [
            {"employeeId": "1001", "createdDate": "2026-12-01T00:00:00Z", "companyId": "C1",
             "typeCode": "employee", "statusCode": "incomplete", "dueDate": null, "webUrl": null,
             "identityKey": "identity", "url": "https://example.com/todo/3",
             "categoryCode": "employee-voice", "mobileRoute": null, "assigneeCode": "me",
             "referenceKey": "K3", "id": "3", "referenceId": "R3",
             "text": "Share the survey results with the team", "text2": "Sam Example",
             "text3": "Hold a team meeting", "text4": null, "actionType": null,
             "actions": [{"type": "mark_complete"}]}
        ]}"""
    }
}
