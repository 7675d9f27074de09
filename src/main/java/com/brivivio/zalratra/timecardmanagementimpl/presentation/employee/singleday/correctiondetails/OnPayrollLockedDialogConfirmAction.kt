/*
 * Wraps the payroll-locked dialog's confirm handler as a no-argument function value; it holds only
 * the contract, so each invocation forwards exactly one call.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

/**
 * Callback that forwards to [CorrectionDetailsContract.onPayrollLockedDialogConfirmClick].
 */
internal class OnPayrollLockedDialogConfirmAction(
    private val contract: CorrectionDetailsContract,
) : () -> Unit {
    override fun invoke() {
        contract.onPayrollLockedDialogConfirmClick()
    }
}
