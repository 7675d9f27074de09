/*
 * Wraps the contract's note focus handler as a no-argument function value; each invocation
 * forwards exactly one call to onNoteFocus.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

/**
 * Callback that forwards to [CorrectionDetailsContract.onNoteFocus].
 */
internal class OnNoteFocusAction(
    private val contract: CorrectionDetailsContract,
) : () -> Unit {
    override fun invoke() {
        contract.onNoteFocus()
    }
}
