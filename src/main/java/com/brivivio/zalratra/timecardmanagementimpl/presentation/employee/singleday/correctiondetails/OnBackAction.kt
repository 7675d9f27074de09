/*
 * Wraps the contract's back handler as a no-argument function value; each invocation calls onBack
 * exactly once.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

/**
 * Callback that forwards to [CorrectionDetailsContract.onBack].
 */
internal class OnBackAction(private val contract: CorrectionDetailsContract) : () -> Unit {
    override fun invoke() {
        contract.onBack()
    }
}
