/*
 * Exposes the view model's load-more handler as a no-argument callback.
 */
package com.brivivio.zalratra.payrollimpl.presentation

internal class PayrollBatchesLoadMoreAction(
    private val viewModel: PayrollBatchesViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onLoadMoreItems()
}
