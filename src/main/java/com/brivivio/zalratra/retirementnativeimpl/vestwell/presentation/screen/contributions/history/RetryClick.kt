/*
 * Retry callback that forwards each click to the contract's onRetryClick without checking any
 * state.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

private class RetryClick(
    private val contract: ContributionHistoryScreenContract
) : () -> Unit {
    override fun invoke() {
        contract.onRetryClick()
    }
}
