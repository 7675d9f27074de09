/*
 * Converts domain approval items into list-row UI state, one ApprovalUiState per item in the
 * original order, so an empty input gives an empty list; the JvmName sets the class name that Java
 * callers see.
 */
@file:JvmName("WorkflowsApprovalsViewModelKt")

package com.brivivio.zalratra.workflows.presentation.approvals

import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.workflows.domain.model.Approvals

internal fun List<Approvals.ApprovalItem>.toUiState(): List<WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded.ApprovalUiState> {
    return map {
        it.toUiState()
    }
}

/**
 * Every item gets the NeutralMedium tag, whatever its data, and employee takes
 * employeeNameWithId.
 */
private fun Approvals.ApprovalItem.toUiState(): WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded.ApprovalUiState {
    // The row id is the item's experienceId and its name is the workflowName.
    return WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded.ApprovalUiState(
        id = experienceId,
        name = workflowName,
        description = "MISSING",
        employee = employeeNameWithId,
        tagTitle = "MISSING",
        tagType = PctyTagType.NeutralMedium,
    )
}
