/*
 * Adapts the general retry action, which is separate from the load-more retry, into a click
 * handler.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

/**
 * Click callback forwarding to [AccountHistoryScreenContract.onRetryClick].
 */
private class RetryClickCallback(
    private val contract: AccountHistoryScreenContract
) : Function0<Unit> {
    override fun invoke() {
        contract.onRetryClick()
    }
}
