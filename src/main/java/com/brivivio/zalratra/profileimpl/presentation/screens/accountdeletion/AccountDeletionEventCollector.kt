/*
 * Passes each UI event from a flow to handleAccountDeletionEvent in a new coroutine started in the
 * given scope, along with the navigator and the web-view callback.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.accountdeletion

import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class AccountDeletionEventCollector(
    private val scope: CoroutineScope,
    private val navigator: BasicNavigator,
    private val onOpenWebView: (String) -> Unit,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // Each event is handled in its own coroutine so collection is not blocked.
        scope.launch {
            // Because each event gets its own launch, events can be handled concurrently and
            // finish out of emission order.
            handleAccountDeletionEvent(value, navigator, onOpenWebView)
        }
    }
}
