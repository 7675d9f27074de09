/*
 * Draws one row of a lazy approvals list: it takes the item at index, shows it through Approval
 * with a click handler that reports that same item, then puts a divider under it.
 */
package com.brivivio.zalratra.workflows.presentation.approvals

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

@Composable
private fun LazyItemScope.ApprovalListItem(
    items: List<WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded.ApprovalUiState>,
    index: Int,
    onApprovalClick: (WorkflowsApprovalsViewModel.UiState.ListUiState.Loaded.ApprovalUiState) -> Unit,
) {
    // Indexing throws if index is outside items.
    val approval = items[index]
    Approval(
        approval = approval,
        onClick = {
            onApprovalClick(approval)
        }
    )
    Divider()
}
