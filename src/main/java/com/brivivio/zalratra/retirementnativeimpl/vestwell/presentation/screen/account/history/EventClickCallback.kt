package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

/**
 * Click callback forwarding the id of the clicked event to [AccountHistoryScreenContract.onEventClick].
 */
private class EventClickCallback(
    private val contract: AccountHistoryScreenContract,
    private val item: AccountHistoryViewModel.EventUiState,
) : Function0<Unit> {
    /**
     * The item is fixed at construction, so the callback must be rebuilt when the row's item
     * changes.
     */
    override fun invoke() {
        contract.onEventClick(item.id)
    }
}
