package com.brivivio.zalratra.workflows.presentation.reviewstep

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.brivivio.zalratra.workflows.domain.model.CatalogItem
import com.brivivio.zalratra.workflows.presentation.mappers.toDescriptionUiState
import com.brivivio.zalratra.workflows.presentation.mappers.toParticipantsUiState
import com.brivivio.zalratra.workflows.presentation.model.StepUiState
import com.brivivio.zalratra.workflows.presentation.reviewstep.WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState

/**
 * Builds the review-step state for a catalog item, passing the due-date steps down so each group
 * can look up its own date.
 */
private fun CatalogItem.toUiState(
    dueDateSteps: List<WorkflowsDueDateStepNavArgs>,
): WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState {
    return WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState(
        id = this.id,
        category = this.category,
        description = this.description,
        name = this.name,
        groups = this.groups.map {
            it.toUiState(dueDateSteps)
        }
    )
}

private fun CatalogItem.Group.toUiState(
    dueDateSteps: List<WorkflowsDueDateStepNavArgs>,
): CatalogItemUiState.GroupUiState {
    // A group's due date comes from the first step whose id matches the group's id, formatted as a
    // short padded date; with no match or no date it stays null.
    return CatalogItemUiState.GroupUiState(
        id = this.id,
        name = this.name,
        dueDate = dueDateSteps.firstOrNull { dueDateStep ->
            dueDateStep.id == this.id
        }?.dueDate?.toLocalDate()?.format(DateStyle.ShortPadded),
        participants = this.toParticipantsUiState(),
        null,
        steps = steps.map { it.toUiState() },
        0,
    )
}

private fun CatalogItem.Group.Step.toUiState(): StepUiState = StepUiState(
    name = name,
    description = toDescriptionUiState(),
    stepType = taskType,
)
