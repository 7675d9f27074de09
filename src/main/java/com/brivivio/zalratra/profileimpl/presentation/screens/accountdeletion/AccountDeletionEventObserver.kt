/*
 * Collects the event flow with an AccountDeletionEventCollector bound to the receiver scope, so
 * each event is handled in a child coroutine of that scope. The call suspends until the flow
 * completes or is cancelled.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.accountdeletion

import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.observeAccountDeletionEvents(
    source: Flow<PctyUiEvent>,
    navigator: BasicNavigator,
    onOpenWebView: (String) -> Unit,
) {
    source.collect(
        AccountDeletionEventCollector(
            scope = this,
            navigator = navigator,
            onOpenWebView = onOpenWebView,
        ),
    )
}
