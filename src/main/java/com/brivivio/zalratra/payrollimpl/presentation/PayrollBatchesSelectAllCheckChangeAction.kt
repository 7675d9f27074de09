/*
 * Passes the select-all checkbox's new state to the view model's select-all handler.
 */
package com.brivivio.zalratra.payrollimpl.presentation

internal class PayrollBatchesSelectAllCheckChangeAction(
    private val viewModel: PayrollBatchesViewModel,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        viewModel.onSelectAllCheckChange(checked)
    }
}
