/*
 * Builds a composable lambda that renders WorkflowsTaskDetailScreen with a hard-coded Loaded
 * state, so the screen can be previewed without a view model or repository. The sample uses the
 * same employee for both the completing and the target roles. It has three task steps: two
 * data-collection steps that are not started and one survey step that is complete, so both status
 * variants appear in the preview.
 */
package com.brivivio.zalratra.workflows.presentation.taskdetail

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.domain.model.TaskStatus
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.model.EmployeeUiState
import com.brivivio.zalratra.workflows.presentation.model.TaskStepUiState

// Preview content with sample task detail data.
internal val workflowsTaskDetailScreenPreview = @Composable {
    // Passing UiState.Loaded directly skips the Loading branch, so only the loaded layout is
    // shown. A no-op lambda fills the screen's second parameter, so invoking it in the preview
    // does nothing.
    WorkflowsTaskDetailScreen(
        WorkflowsTaskDetailViewModel.UiState.Loaded(
            id = "1",
            name = "Termination Documentation",
            completedBy = EmployeeUiState(
                "76",
                "Jane Sample",
                "",
                "Product Designer",
                UiText.DynamicString("Employed since 05/05/2006")
            ),
            targetEmployee = EmployeeUiState(
                "76",
                "Jane Sample",
                "",
                "Product Designer",
                UiText.DynamicString("Employed since 05/05/2006")
            ),
            workflowDetails = "Required steps and protocol for offboarding a terminated employee.",
            note = "Jane needs to include reason for leaving the company in the survey.",
            taskSteps = listOf(
                TaskStepUiState(
                    "1",
                    TaskType.DataCollection,
                    "Adress Update",
                    "1 Data Collection Component",
                    TaskStatus.NotStarted,
                    ""
                ),
                TaskStepUiState(
                    "2",
                    TaskType.DataCollection,
                    "Emergency Contacts",
                    "1 Data Collection Component",
                    TaskStatus.NotStarted,
                    ""
                ),
                TaskStepUiState(
                    "3",
                    TaskType.Survey,
                    "Exit Survey",
                    "1 Data Collection Component",
                    TaskStatus.Complete,
                    ""
                )
            )
        ),
        {}
    )
}
