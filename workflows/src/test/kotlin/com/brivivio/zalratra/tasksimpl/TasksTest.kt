/*
 * Builds TasksViewModel from Koin against a mock server that serves two to-dos, one supervisor
 * approval and one personal learning task, and drives it without any UI. Each test calls
 * onScreenEnterOrReenter, waits for a Loaded state, then sends an approve action for the approval.
 * The first reads the posted body; the second swaps in a dispatcher that refuses the action with
 * 400 and checks the resulting state.
 */
package com.brivivio.zalratra.tasksimpl

import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksimpl.presentation.TasksViewModel
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskErrorBannerState
import com.brivivio.zalratra.workflows.WorkflowsTestKoin
import com.brivivio.zalratra.testsupport.awaitValue
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.testsupport.RecordingDispatcher

/**
 * Seeing my to-dos and acting on them: the to-dos come from the signed-in identity's list, a
 * supervisor's approvals apart from the personal ones, and an approval sends its action back for
 * that to-do.
 */
@RunWith(RobolectricTestRunner::class)
class TasksTest {

    private val server = MockWebServer()
    /**
     * lateinit because the dispatcher is created in setUp and captured through also, so the test
     * can read the requests it recorded.
     */
    private lateinit var requests: RecordingDispatcher

    @Before
    fun setUp() {
        server.dispatcher = RecordingDispatcher { request ->
            val path = request.requestUrl!!.encodedPath
            when {
                path.endsWith("/Communication/v1/identities/identity/todos") -> json(TODOS)
                path.endsWith("/communication/v1/identities/identity/todos/actions") -> MockResponse()
                else -> null
            }
        }.also { requests = it }
        server.start()
        WorkflowsTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a supervisor sees the approvals apart and approves one`() {
        val viewModel = WorkflowsTestKoin.activeInjector.koinApp.koin.get<TasksViewModel>()

        // This call is what the test relies on to start the load before awaiting Loaded.
        viewModel.onScreenEnterOrReenter()
        val loaded = viewModel.uiState.awaitValue { it is TasksViewModel.UiState.Loaded }
            as TasksViewModel.UiState.Loaded

        // The supervisor typeCode to-do lands in supervisorTasks and the employee one in
        // personalTasks; single() enforces exactly one item in each requested list.
        val approval = loaded.supervisorTasks!!.requested!!.items.single()
        assertEquals("Approve the timecard of Alex Sample", approval.title)
        assertEquals("Finish the safety training", loaded.personalTasks.requested!!.items.single().title)

        // The item's id and its category enum name identify the to-do; the posted body is then
        // expected to name its referenceId R1, not id 1.
        viewModel.onTaskActionClick(approval.id, approval.taskCategory.name, TaskItemAction.Approve)
        // The action is sent from the view model's scope, which runs on the main looper.
        val action = requests.awaitRequest("POST", "/todos/actions")
        val body = action.body.readUtf8()
        assertTrue(body, body.contains("\"referenceId\":\"R1\"") && body.contains("\"actionType\":\"approve\""))
    }

    @Test
    fun `a refused action shows the error banner and keeps the to-do`() {
        server.dispatcher = RecordingDispatcher { request ->
            if (request.requestUrl!!.encodedPath.endsWith("/todos/actions")) MockResponse().setResponseCode(400) else json(TODOS)
        }
        val viewModel = WorkflowsTestKoin.activeInjector.koinApp.koin.get<TasksViewModel>()
        viewModel.onScreenEnterOrReenter()
        val loaded = viewModel.uiState.awaitValue { it is TasksViewModel.UiState.Loaded }
            as TasksViewModel.UiState.Loaded
        val approval = loaded.supervisorTasks!!.requested!!.items.single()

        viewModel.onTaskActionClick(approval.id, approval.taskCategory.name, TaskItemAction.Approve)

        // Waits for the banner rather than Loaded, since Loaded was already reached before the
        // action.
        val refused = viewModel.uiState.awaitValue {
            (it as? TasksViewModel.UiState.Loaded)?.errorBannerState == TaskErrorBannerState.Shown
        } as TasksViewModel.UiState.Loaded
        // After the refusal the approval is still listed once and no longer carries a progressing
        // action.
        assertEquals(null, refused.supervisorTasks!!.requested!!.items.single().progressingAction)
    }

    private companion object {
        fun todo(id: String, typeCode: String, category: String, text: String, actions: String) = """
            {"employeeId": "1001", "createdDate": "2026-12-01T00:00:00Z", "companyId": "C1",
             "typeCode": "$typeCode", "statusCode": "incomplete", "dueDate": null, "webUrl": null,
             "identityKey": "identity", "url": "https://example.com/todo/$id",
             "categoryCode": "$category", "mobileRoute": null, "assigneeCode": "me",
             "referenceKey": "K$id", "id": "$id", "referenceId": "R$id", "text": "$text",
             "text2": null, "text3": null, "text4": null, "actionType": null, "actions": $actions}
        """.trimIndent()

        /**
         * One supervisor time-and-labor to-do with an approve action and one employee learning
         * to-do with no actions.
         */
        val TODOS = """{"Items": [
            ${todo("1", "supervisor", "time-and-labor", "Approve the timecard of Alex Sample", "[{\"type\": \"approve\"}]")},
            ${todo("2", "employee", "learning", "Finish the safety training", "[]")}
        ]}"""
    }
}
