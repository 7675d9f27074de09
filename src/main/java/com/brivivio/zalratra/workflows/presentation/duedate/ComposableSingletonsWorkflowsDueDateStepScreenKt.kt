/*
 * Holds two fixed composable lambdas for the due-date step screen: a top bar label and a preview
 * of the whole screen. The label shows the launch_workflow string resource in the theme's surface
 * color, and it runs with PctyTopBarLabelContent as its receiver. The preview draws
 * WorkflowsDueDateStepScreen from a hand-built Loaded state, a MockScreenNavigator and callbacks
 * that do nothing, so it needs no view model, navigation or data source. Because every input is
 * fixed, the preview shows only the state written here, and clicks or date picks in it change
 * nothing.
 */
package com.brivivio.zalratra.workflows.presentation.duedate

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.TaskType

/**
 * Each lambda is created once, when the object is first used, so every reference returns that same
 * instance. The sample state has four groups, and each group has one step. The groups use the task
 * types AdminTask, FillableForm, Skill and Survey. All four are due in 3 days. The second group is
 * collapsed and its step has no description. Only the third group sets details, to 1. A screen
 * change that depends on any of these fields should be checked against these cases.
 */
internal object ComposableSingletonsWorkflowsDueDateStepScreenKt {
    /**
     * Singleton function for screen top bar
     */
    val topBarLabel: @Composable (PctyTopBarLabelContent.() -> Unit) =
        {
            PctyTopBarTextLabel(
                text = stringResource(R.string.launch_workflow),
                color = MaterialTheme.colors.surface,
            )
        }

    /**
     * Singleton function for screen preview
     */
    val screenPreview: @Composable (() -> Unit) = {
        WorkflowsDueDateStepScreen(
            screenNavigator = MockScreenNavigator(),
            uiState = WorkflowsDueDateStepViewModel.UiState.Loaded(
                recipients = "Jane Sample [35], John Example [72]",
                groups = listOf(
                    WorkflowsDueDateStepViewModel.UiState.Loaded.GroupUiState(
                        id = "1",
                        name = "HR Action",
                        details = null,
                        steps = listOf(
                            WorkflowsDueDateStepViewModel.UiState.Loaded.GroupUiState.StepUpState(
                                name = "Voluntary Termination HR Action Form",
                                description = "Effective Date, Position Title, Position Status, Change Reason",
                                taskType = TaskType.AdminTask,
                            )
                        ),
                        dueInDays = 3,
                        isExpanded = true
                    ),
                    WorkflowsDueDateStepViewModel.UiState.Loaded.GroupUiState(
                        id = "2",
                        name = "Fillable Form",
                        details = null,
                        steps = listOf(
                            WorkflowsDueDateStepViewModel.UiState.Loaded.GroupUiState.StepUpState(
                                name = "Resignation Form",
                                description = null,
                                taskType = TaskType.FillableForm,
                            )
                        ),
                        dueInDays = 3,
                        isExpanded = false
                    ),
                    WorkflowsDueDateStepViewModel.UiState.Loaded.GroupUiState(
                        id = "3",
                        name = "Tasks",
                        details = 1,
                        steps = listOf(
                            WorkflowsDueDateStepViewModel.UiState.Loaded.GroupUiState.StepUpState(
                                name = "California Final Check",
                                description = "Acknowledgement",
                                taskType = TaskType.Skill,
                            )
                        ),
                        dueInDays = 3,
                        isExpanded = true
                    ),
                    WorkflowsDueDateStepViewModel.UiState.Loaded.GroupUiState(
                        id = "4",
                        name = "Tasks",
                        details = null,
                        steps = listOf(
                            WorkflowsDueDateStepViewModel.UiState.Loaded.GroupUiState.StepUpState(
                                name = "HR Open Requisition",
                                description = "Acknowledgement",
                                taskType = TaskType.Survey,
                            )
                        ),
                        dueInDays = 3,
                        isExpanded = true
                    )
                )
            ),
            onBackClicked = { },
            onGroupClicked = { },
            onStepClicked = { },
            onMenuClicked = { },
            openCalendar = { _, _ -> },
            onDateSelected = { _, _ -> },
        )
    }
}
