/*
 * Builds the approval detail and decline note view models from Koin, each given a SavedStateHandle
 * with id 5, against a mock server that answers the three experience-5 paths. The first test waits
 * for Loaded and checks the fields drawn from the step group, the current step and the process
 * flow; the second drives the decline note's validation and its NavigateUp event.
 */
package com.brivivio.zalratra.workflows

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.workflows.domain.model.ApprovalStatus
import com.brivivio.zalratra.workflows.presentation.approvaldetail.WorkflowsApprovalDetailViewModel
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.workflows.presentation.declinestepnote.WorkflowsDeclineStepNoteViewModel
import org.junit.Assert.assertNotNull

/**
 * Reviewing an approval: the detail joins the approval's current step group, its current step and
 * that step's approval flow, each from its own request; its approve and decline note screens close
 * once the note is given (the first commit sends no decision to the server from them).
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowsApprovalDetailTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        // The processFlow path carries S9, the id of the current step in CURRENT_STEPS and of the
        // step in EXPERIENCE, so the flow is served for the step the other two answers name.
        server.dispatcher = RecordingDispatcher { request ->
            val path = request.requestUrl!!.encodedPath
            when {
                path.endsWith("/stepgroup/experience/5/current") -> json(EXPERIENCE)
                path.endsWith("/experience/5/workflowSteps/current") -> json(CURRENT_STEPS)
                path.endsWith("/approvals/experience/5/workflowSteps/S9/processFlow") -> json(FLOW)
                else -> null
            }
        }
        server.start()
        WorkflowsTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the approval shows its step, the employees and the approval flow`() {
        val viewModel = WorkflowsTestKoin.activeInjector.koinApp.koin.get<WorkflowsApprovalDetailViewModel> {
            // The id is a Long 5, the experience id every served path contains.
            parametersOf(SavedStateHandle(mapOf("id" to 5L)))
        }

        val loaded = viewModel.uiState.awaitValue { it is WorkflowsApprovalDetailViewModel.UiState.Loaded }
            as WorkflowsApprovalDetailViewModel.UiState.Loaded

        assertEquals("Manager review", loaded.stepName)
        // The workflow name is the experience's name, Promotion, not the step's workflowName,
        // Promotion for Sam.
        assertEquals("Promotion", loaded.workflowName)
        // Each expected name is the first and last name of an employee in EXPERIENCE joined by a
        // space; the completing employee's name also appears as the flow's requestorName.
        assertEquals("Alex Sample", loaded.completedBy.name)
        assertEquals("Sam Example", loaded.targetEmployee.name)
        // The lone approver's employeeName becomes a DynamicString and its lowercase pending
        // status maps to ApprovalStatus.Pending.
        assertEquals(
            listOf(UiText.DynamicString("Jordan Lee") to ApprovalStatus.Pending),
            loaded.approvers.map { it.text to it.status },
        )
    }

    @Test
    fun `a decline needs its note, and with one it closes the note screen`() {
        val koin = WorkflowsTestKoin.activeInjector.koinApp.koin
        val decline = koin.get<WorkflowsDeclineStepNoteViewModel> { parametersOf(SavedStateHandle(mapOf("id" to 5L))) }
        val declined = TestKoin.collect(decline.uiEvent)
        // Waits for loading to end so the clicks below act on a loaded screen.
        awaitUntil { !decline.uiState.isLoading }
        decline.onDeclineButtonClick()
        // With no note entered, the first click leaves an error message in the state.
        assertNotNull(decline.uiState.errorMessage)
        decline.onNoteChange("Wrong title")
        decline.onDeclineButtonClick()
        // Once a note is set, the second click emits NavigateUp; the test waits only for that
        // event.
        awaitUntil { WorkflowsDeclineStepNoteViewModel.UiEvent.NavigateUp in declined }
    }

    private companion object {
        /**
         * Builds one employee object; the expected names are its first and last name.
         */
        fun employee(id: String, first: String, last: String) = """
            {"employeeId": "$id", "firstName": "$first", "lastName": "$last", "imageUrl": null,
             "hireDate": "2020-01-06T00:00:00Z"}
        """.trimIndent()

        val EXPERIENCE = """
            {"experienceId": 5, "name": "Promotion", "dueDate": null, "stepGroupId": "G1",
             "steps": [{"stepId": "S9", "taskType": "AdminTask", "workflowName": "Promotion for Sam",
               "workflowStepGroupId": "G1", "workflowStepGroupName": "Manager review",
               "workflowStepGroupDescription": "Check the new title", "completedDateUtc": null,
               "status": "NotStarted", "dueDate": null, "route": null,
               "assignedToEmployee": ${employee("1002", "Alex", "Sample")},
               "targetEmployee": ${employee("1001", "Sam", "Example")}}]}
        """.trimIndent()
        /**
         * Exactly one current step, S9, whose name matches the step group name.
         */
        val CURRENT_STEPS = """[{"id": "S9", "name": "Manager review", "isCurrent": true}]"""
        val FLOW = """
            {"requestorName": "Alex Sample", "createdTimeUtc": "2026-12-01T00:00:00Z",
             "approvers": [{"employeeName": "Jordan Lee", "employeeId": "1003", "companyId": "C1",
               "approvalStatus": "pending"}]}
        """.trimIndent()
    }
}
