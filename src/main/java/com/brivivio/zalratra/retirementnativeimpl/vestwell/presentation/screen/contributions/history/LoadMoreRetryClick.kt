/*
 * Retry callback for loading more items that forwards each click to the contract's
 * onLoadMoreItemsRetryClick.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

private class LoadMoreRetryClick(
    private val contract: ContributionHistoryScreenContract
) : () -> Unit {
    override fun invoke() {
        contract.onLoadMoreItemsRetryClick()
    }
}
