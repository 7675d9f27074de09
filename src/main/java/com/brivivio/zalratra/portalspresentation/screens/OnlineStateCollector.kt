/*
 * Copies each emitted connectivity value into the view model's UI state, refetching the unread
 * count on every true value.
 */
package com.brivivio.zalratra.portalspresentation.screens

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class OnlineStateCollector(
    private val viewModel: PortalBaseViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // update applies the copy atomically and leaves the other UI state fields untouched.
        viewModel._uiState.update { it.copy(isOnline = value) }
        // Refresh the unread count once connectivity is back
        if (value) {
            viewModel.getUnreadMessageCount()
        }
    }
}
