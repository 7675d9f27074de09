/*
 * Wraps the contract's cancel go-back handler as a no-argument function value; each invocation
 * forwards exactly one call to onCancelGoBack.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

/**
 * Callback that forwards to [CorrectionDetailsContract.onCancelGoBack].
 */
internal class OnCancelGoBackAction(
    private val contract: CorrectionDetailsContract,
) : () -> Unit {
    override fun invoke() {
        contract.onCancelGoBack()
    }
}
