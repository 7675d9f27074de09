/*
 * Renders one search-result row in a lazy list: the item at index supplies the label, id equality
 * with the current selection sets the selected flag, and clicks go through a result click action.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.presentation.components.LoadedSelectionRow
import com.brivivio.zalratra.costcentersimpl.presentation.model.displayName

@Composable
private fun LazyItemScope.AssignmentResultItemContent(
    items: List<CostCenterAssignment>,
    uiState: CostCenterAssignmentsViewModel.UiState.Loaded,
    contract: CostCenterAssignmentsContract,
    index: Int,
) {
    val resultItem = items[index]
    val displayName = resultItem.displayName
    LoadedSelectionRow(
        displayName,
        resultItem.id == uiState.selectedAssignment?.id,
        remember(contract, resultItem) {
            ResultAssignmentClickAction(contract, resultItem)
        },
    )
}
