/*
 * Passes a row's id and new checked state straight to the view model's item check handler.
 */
package com.brivivio.zalratra.payrollimpl.presentation

internal class PayrollBatchesItemCheckChangedAction(
    private val viewModel: PayrollBatchesViewModel,
) : (String, Boolean) -> Unit {
    override fun invoke(id: String, checked: Boolean) {
        viewModel.onItemCheckChanged(id, checked)
    }
}
