/*
 * Renders one row of a lazy assignment list: it picks the item by index, shows its display name,
 * marks it selected when its id matches the loaded state's selection, and attaches a click action.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.presentation.components.LoadedSelectionRow
import com.brivivio.zalratra.costcentersimpl.presentation.model.displayName

@Composable
private fun LazyItemScope.AssignmentItemContent(
    items: List<CostCenterAssignment>,
    uiState: CostCenterAssignmentsViewModel.UiState.Loaded,
    contract: CostCenterAssignmentsContract,
    index: Int,
) {
    val assignment = items[index]
    val displayName = assignment.displayName
    LoadedSelectionRow(
        displayName,
        assignment.id == uiState.selectedAssignment?.id,
        remember(contract, assignment) { AssignmentClickAction(contract, assignment) },
    )
}
