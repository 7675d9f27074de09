/*
 * Wraps the contract as a no-argument function, so the load-more retry can be passed wherever a
 * click handler is expected.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

/**
 * Click callback forwarding to [AccountHistoryScreenContract.onLoadMoreItemsRetryClick].
 */
private class LoadMoreRetryCallback(
    private val contract: AccountHistoryScreenContract
) : Function0<Unit> {
    override fun invoke() {
        contract.onLoadMoreItemsRetryClick()
    }
}
