/*
 * Builds WorkflowsReviewStepViewModel from Koin with a SavedStateHandle carrying a catalog id, one
 * launch employee and one due-date step, against a mock server serving two designs and design 7's
 * batch create path. The first test waits for Loaded, collects uiEvent, clicks launch, then checks
 * the posted body and the close event. The second loads design 8, whose only step is limited to a
 * security group, and the third checks when launch becomes enabled. reviewStep builds the same
 * handle for any catalog id.
 */
package com.brivivio.zalratra.workflows

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.workflows.presentation.reviewstep.WorkflowsReviewStepViewModel
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * Launching a workflow: the review step loads the chosen design, and launching it sends the
 * selected employees and the step groups' due dates to the design's batch create, after which
 * the launch flow closes as launched. A step that only a security group does shows the target
 * employee as its participant. Launch is enabled once the affected employees were viewed.
 */
@RunWith(RobolectricTestRunner::class)
class WorkflowsLaunchTest {

    private val server = MockWebServer()
    /**
     * Design 7 answers with id D7 and batch create is served under design/7/step/D7, so the launch
     * path must combine catalog id 7 with the loaded design's id D7 to be answered.
     */
    private val requests = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/workflow/experience/v2/designs/7") -> json(DESIGN)
            path.endsWith("/workflow/experience/v2/designs/8") -> json(GROUP_DESIGN)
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
        // catalogId is a Long, and the employees and due-date steps are ArrayLists of their
        // nav-arg types.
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
        // The catalog item's name is the design's designName.
        assertEquals("Promotion", loaded.catalogItem.name)

        // Events are collected after Loaded but before the click, so CloseWithSuccessResult is
        // recorded.
        val events = TestKoin.collect(viewModel.uiEvent)
        viewModel.onLaunchButtonClick()
        // The launch is sent from the view model's scope, which runs on the main looper.
        val launch = requests.awaitRequest("POST", "/batch/create")
        awaitUntil { WorkflowsReviewStepViewModel.UiEvent.CloseWithSuccessResult in events }
        val body = launch.body.readUtf8()
        // Employee id 1002 and company C1 come from the single WorkflowsLaunchEmployeeNavArgs.
        assertTrue(body, body.contains("\"employeeId\":\"1002\"") && body.contains("\"companyId\":\"C1\""))
        // The one due-date step G1 becomes the first stepGroups entry; its null due date is not
        // asserted.
        assertTrue(body, body.contains("\"stepGroups\":[{\"id\":\"G1\""))
    }

    @Test
    fun `a step done by a security group is shown as done by the target employee`() {
        // Design 8's step ST1 allows its submit action only to security group SG1, and the review
        // shows the target employee string resource as its participants instead of a name.
        val loaded = reviewStep(8L).uiState.awaitValue { it is WorkflowsReviewStepViewModel.UiState.Loaded }
            as WorkflowsReviewStepViewModel.UiState.Loaded
        assertEquals(
            UiText.StringResource(R.string.workflows_workflow_detail_target_employee),
            loaded.catalogItem.steps.single().participants,
        )
    }

    @Test
    fun `launching is enabled once the affected employees have been viewed`() {
        val viewModel = reviewStep(7L)
        val loaded = viewModel.uiState.awaitValue { it is WorkflowsReviewStepViewModel.UiState.Loaded }
        // Reaching Loaded alone does not enable launch.
        assertFalse(loaded.isLaunchEnabled())

        viewModel.onViewAffectedEmployeesButtonClick()
        // uiState.value is read right after the click with no wait, so the click must update the
        // state synchronously.
        assertTrue(viewModel.uiState.value.isLaunchEnabled())
    }

    /**
     * Builds the review step view model with the same employee and G1 due-date step as the launch
     * test, for the given catalog id.
     */
    private fun reviewStep(catalogId: Long): WorkflowsReviewStepViewModel {
        val handle = SavedStateHandle(
            mapOf(
                "catalogId" to catalogId,
                "employees" to arrayListOf(WorkflowsLaunchEmployeeNavArgs("Alex Sample", "1002", "C1")),
                "dueDateSteps" to arrayListOf(WorkflowsDueDateStepNavArgs("G1", null)),
            ),
        )
        return WorkflowsTestKoin.activeInjector.koinApp.koin.get<WorkflowsReviewStepViewModel> {
            parametersOf(handle)
        }
    }

    private companion object {
        /**
         * Design D7 with empty step groups, steps and views.
         */
        val DESIGN = """
            {"id": "D7", "companyId": "C1", "designName": "Promotion",
             "designDescription": "Raise a promotion request", "designType": "Career",
             "content": {"workflow": {"stepGroups": [], "steps": []}, "views": []}}
        """.trimIndent()
        /**
         * Design D8: one step group G1 holding one user form step whose submit action's only
         * permission is securityGroup SG1; its view V1 lists no participants.
         */
        val GROUP_DESIGN = """
            {"id": "D8", "companyId": "C1", "designName": "Relocation",
             "designDescription": "Move to another site", "designType": "Mobility",
             "content": {"workflow": {
               "stepGroups": [{"id": "G1", "name": "Facilities", "description": "Book the move", "assignee": "facilities"}],
               "steps": [{"id": "ST1", "name": "Book the move", "stepType": "user", "stepPresentation": "form",
                 "stepGroupId": "G1", "viewId": "V1",
                 "actions": [{"name": "submit", "displayText": "Submit", "actionType": "submit", "destinationStepIds": [],
                   "permissionSets": [{"permissionSetType": "allow",
                     "permissions": [{"permissionType": "securityGroup", "value": "SG1"}]}]}]}]},
              "views": [{"id": "V1", "meta": {"participants": [], "stepId": 1}}]}}
        """.trimIndent()
    }
}
