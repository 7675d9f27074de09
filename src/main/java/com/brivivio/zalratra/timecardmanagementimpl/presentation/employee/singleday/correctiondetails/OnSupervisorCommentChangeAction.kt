/*
 * Adapts the contract's supervisor comment handler to a (String) -> Unit value; each invocation
 * passes the received text through unchanged in exactly one call.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

/**
 * Callback that forwards to [CorrectionDetailsContract.onSupervisorCommentChange].
 */
internal class OnSupervisorCommentChangeAction(
    private val contract: CorrectionDetailsContract,
) : (String) -> Unit {

    override fun invoke(comment: String) {
        contract.onSupervisorCommentChange(comment)
    }
}
