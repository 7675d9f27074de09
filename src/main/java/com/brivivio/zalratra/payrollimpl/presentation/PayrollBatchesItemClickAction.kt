/*
 * Forwards a tapped batch row's state to the view model's click handler, typed as a plain
 * function.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import com.brivivio.zalratra.payrollimpl.presentation.model.BatchItemUiState

internal class PayrollBatchesItemClickAction(
    private val viewModel: PayrollBatchesViewModel,
) : (BatchItemUiState) -> Unit {
    override fun invoke(item: BatchItemUiState) = viewModel.onItemClick(item)
}
