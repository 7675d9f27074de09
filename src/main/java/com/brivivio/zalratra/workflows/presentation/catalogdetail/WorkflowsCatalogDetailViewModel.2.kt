package com.brivivio.zalratra.workflows.presentation.catalogdetail

import com.brivivio.zalratra.workflows.domain.model.CatalogItem
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel.UiState.Loaded.CatalogItemUiState
import com.brivivio.zalratra.workflows.presentation.mappers.toDescriptionUiState
import com.brivivio.zalratra.workflows.presentation.mappers.toParticipantsUiState

/**
 * Groups are numbered by their position in the list, so their order decides each step number
 * shown.
 */
private fun CatalogItem.toUiState() =
    CatalogItemUiState(
        id,
        name,
        description,
        category,
        groups.toUiState(),
    )

/**
 * stepNum is this group's 1-based position, passed in by the list mapping below.
 */
private fun CatalogItem.Group.toUiState(stepNum: Int) =
    CatalogItemUiState.GroupUiState(
        name,
        stepNum,
        toParticipantsUiState(),
        steps.toStepUiState(),
    )

// Group numbering starts at 1.
private fun List<CatalogItem.Group>.toUiState(): List<CatalogItemUiState.GroupUiState> =
    mapIndexed { i, group ->
        group.toUiState(i + 1)
    }

private fun CatalogItem.Group.Step.toUiState() =
    CatalogItemUiState.GroupUiState.StepUiState(
        id,
        name,
        toDescriptionUiState(),
        taskType,
    )

/**
 * Keeps the steps in the same order as in the domain model.
 */
private fun List<CatalogItem.Group.Step>.toStepUiState(): List<CatalogItemUiState.GroupUiState.StepUiState> =
    map { it.toUiState() }
