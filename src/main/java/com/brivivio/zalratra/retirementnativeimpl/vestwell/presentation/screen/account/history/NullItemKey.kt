package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

/**
 * Default item key: no key for any event.
 */
private object NullItemKey : Function1<AccountHistoryViewModel.EventUiState, Nothing?> {
    /**
     * A null key makes the lazy list fall back to position-based keys.
     */
    override fun invoke(item: AccountHistoryViewModel.EventUiState): Nothing? = null
}
