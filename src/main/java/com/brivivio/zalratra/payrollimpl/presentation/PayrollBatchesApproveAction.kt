/*
 * Wraps the view model's approve-button handler as a no-argument callback for the screen.
 */
package com.brivivio.zalratra.payrollimpl.presentation

internal class PayrollBatchesApproveAction(
    private val viewModel: PayrollBatchesViewModel,
) : () -> Unit {
    override fun invoke(): Unit = viewModel.onApproveButtonClick()
}
