/*
 * Exposes the refresh-button handler of the view model as a callback.
 */
package com.brivivio.zalratra.payrollimpl.presentation

class PayrollBatchesRefreshAction(
    private val viewModel: PayrollBatchesViewModel,
) : () -> Unit {
    override fun invoke(): Unit = viewModel.onRefreshButtonClick()
}
