/*
 * Wraps the contract's cancel confirmation handler as a no-argument function value; each
 * invocation forwards exactly one call to onCancelConfirm.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

/**
 * Callback that forwards to [CorrectionDetailsContract.onCancelConfirm].
 */
internal class OnCancelConfirmAction(
    private val contract: CorrectionDetailsContract,
) : () -> Unit {
    override fun invoke() {
        contract.onCancelConfirm()
    }
}
