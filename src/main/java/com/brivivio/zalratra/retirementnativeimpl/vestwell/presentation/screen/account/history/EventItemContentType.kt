package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

/**
 * Maps an item index to the content type of the event at that index.
 */
private class EventItemContentType(
    private val contentType: Function1<AccountHistoryViewModel.EventUiState, Any?>,
    private val items: List<AccountHistoryViewModel.EventUiState>,
) : Function1<Int, Any?> {
    /**
     * The index must be within items; the list is captured when this is built and must match the
     * displayed list.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
