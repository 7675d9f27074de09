/*
 * Derives approval and selection flags for batches from the loaded state.
 */
package com.brivivio.zalratra.payrollimpl.presentation

internal fun PayrollBatchesViewModel.UiState.Loaded.BatchItemsUiState.isAllApproved(): Boolean {
    // Uses >=, so an approved count above the total still counts as all approved.
    return approvedBatchesCount >= pagination.totalCount
}

internal fun PayrollBatchesViewModel.UiState.Loaded.isAllVisibleSelected(): Boolean {
    // Approved items count as selected, and an empty list gives true because 0 >= 0.
    return batchItemsUiState.items.filter { it.isApproved || it.isSelected }.size >=
        batchItemsUiState.items.size
}

internal fun PayrollBatchesViewModel.UiState.Loaded.isNothingSelected(): Boolean {
    return batchItemsUiState.items.isEmpty() || batchItemsUiState.items.all { !it.isSelected }
}
