@file:JvmName("WorkflowsTasksViewModelKt")

package com.brivivio.zalratra.workflows.presentation.tasks

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.domain.model.Task

/**
 * The experience id identifies the task when it is opened; the due date text is formatted by the
 * caller, which knows the no-due-date wording.
 */
internal fun Task.toUiState(dueDate: UiText): WorkflowsTasksViewModel.UiState.ListUiState.Loaded.TaskUiState =
    WorkflowsTasksViewModel.UiState.ListUiState.Loaded.TaskUiState(
        id = experienceId,
        name = name,
        description = description,
        assignee = assignedBy,
        dueDate = dueDate,
    )
