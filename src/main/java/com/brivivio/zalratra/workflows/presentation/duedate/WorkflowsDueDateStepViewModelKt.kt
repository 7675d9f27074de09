@file:JvmName("WorkflowsDueDateStepViewModelKt")

package com.brivivio.zalratra.workflows.presentation.duedate

import com.brivivio.zalratra.workflows.domain.model.CatalogItem
import com.brivivio.zalratra.workflows.presentation.duedate.WorkflowsDueDateStepViewModel.UiState
import com.brivivio.zalratra.workflows.presentation.mappers.toDescriptionUiState

/** Map a [CatalogItem.Group] domain model to a [UiState.Loaded.GroupUiState] */
internal fun CatalogItem.Group.toUiState(): UiState.Loaded.GroupUiState = UiState.Loaded.GroupUiState(
    id = id,
    title = name,
    conditionalPathCount = null,
    forms = steps.map { it.toUiState() },
    dueDayCount = 0,
    hasDueDate = false
)

/** Map a [CatalogItem.Group.Step] domain model to a [UiState.Loaded.GroupUiState.StepUpState] */
private fun CatalogItem.Group.Step.toUiState(): UiState.Loaded.GroupUiState.StepUpState = UiState.Loaded.GroupUiState.StepUpState(
    title = name,
    text = toDescriptionUiState(),
    taskType = taskType,
)
