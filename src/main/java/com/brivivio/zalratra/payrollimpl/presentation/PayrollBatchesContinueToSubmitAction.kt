/*
 * Turns the view model's continue-to-submit handler into a no-argument callback object.
 */
package com.brivivio.zalratra.payrollimpl.presentation

internal class PayrollBatchesContinueToSubmitAction(
    private val viewModel: PayrollBatchesViewModel,
) : () -> Unit {
    override fun invoke(): Unit = viewModel.onContinueToSubmitButtonClick()
}
