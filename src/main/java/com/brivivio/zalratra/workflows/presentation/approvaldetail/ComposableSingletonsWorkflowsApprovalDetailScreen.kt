/*
 * Holds a composable lambda that builds one fixed Loaded state for the approval detail screen and
 * renders the screen with it. The state is built inline each time the lambda runs, with three task
 * steps and three approval flow steps, and is handed straight to WorkflowsApprovalDetailScreen. No
 * view model instance is created, so nothing is loaded, observed or updated, and the screen shows
 * exactly these values.
 */
package com.brivivio.zalratra.workflows.presentation.approvaldetail

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.domain.model.ApprovalStatus
import com.brivivio.zalratra.workflows.domain.model.TaskStatus
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.components.ApprovalFlowUiState
import com.brivivio.zalratra.workflows.presentation.model.EmployeeUiState
import com.brivivio.zalratra.workflows.presentation.model.TaskStepUiState
import kotlinx.datetime.LocalDate

// Sample content showing the approval detail screen in its loaded state.
@Suppress("NonJavaLiteralUsageInComposeAnnotation", "FunctionName", "ktlint:standard:function-naming", "ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal val workflowsApprovalDetailScreenPreviewContent: @Composable () -> Unit = @Composable {
    // Because this state is not wrapped in remember, a new Loaded object is built on every run of
    // the lambda. requestStart is wrapped in UiText.DynamicString, while complete takes the plain
    // result of format with DateStyle.ShortPadded. requesterDetail and requesterDetailCase2 hold
    // identical values, each with an empty imageUrl. The task steps use both NotStarted and
    // Complete, and the approval steps list one Approved entry followed by two Pending ones, so
    // both kinds of status appear in the rendered lists.
    val uiState = WorkflowsApprovalDetailViewModel.UiState.Loaded(
        id = 1L,
        workflowName = "Termination Documentation",
        approvalFlowName = "Termination Documentation step",
        workflowSubtitle = "Termination Documentation description",
        requestStart = UiText.DynamicString(value = format(LocalDate(2023, 7, 3), DateStyle.ShortPadded)),
        complete = format(LocalDate(2023, 7, 15), DateStyle.ShortPadded),
        requesterDetail = EmployeeUiState(
            employeeId = "76",
            fullName = "Morgan Reyes",
            imageUrl = "",
            jobTitle = "Product Designer",
            employedSince = UiText.DynamicString(value = "Employed since 05/05/2006"),
        ),
        requesterDetailCase2 = EmployeeUiState(
            employeeId = "76",
            fullName = "Morgan Reyes",
            imageUrl = "",
            jobTitle = "Product Designer",
            employedSince = UiText.DynamicString(value = "Employed since 05/05/2006"),
        ),
        workflowSteps = listOf(
            TaskStepUiState(
                taskStepId = "1",
                taskType = TaskType.Skill,
                taskName = "Emergency Contact Update",
                taskInfo = "1 Data Collection Component",
                taskStatus = TaskStatus.NotStarted,
                endDate = "",
            ),
            TaskStepUiState(
                taskStepId = "2",
                taskType = TaskType.DataCollection,
                taskName = "Address Update",
                taskInfo = "2 Data Collection Component",
                taskStatus = TaskStatus.NotStarted,
                endDate = "",
            ),
            TaskStepUiState(
                taskStepId = "3",
                taskType = TaskType.Survey,
                taskName = "Exit Survey",
                taskInfo = "2021 Exit Survey",
                taskStatus = TaskStatus.Complete,
                endDate = "",
            ),
        ),
        approvalFlowSteps = listOf(
            ApprovalFlowUiState(
                workflowApproverName = UiText.DynamicString(value = "Completed by John Doe on 22/08/2022"),
                approvalStatus = ApprovalStatus.Approved,
            ),
            ApprovalFlowUiState(
                workflowApproverName = UiText.DynamicString(value = "Jane Smith"),
                approvalStatus = ApprovalStatus.Pending,
            ),
            ApprovalFlowUiState(
                workflowApproverName = UiText.DynamicString(value = "Morgan Reyes"),
                approvalStatus = ApprovalStatus.Pending,
            ),
        ),
    )
    // The empty onAction lambda discards every action the screen emits, so taps and other
    // interactions render but never change this state.
    WorkflowsApprovalDetailScreen(
        uiState = uiState,
        onAction = {},
    )
}
