/*
 * Acts as the FlowCollector for the pager's UI events and passes each received event to
 * UiEventHandler together with the navigator and snackbar host state.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class UiEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<PctyUiEvent> {
    // Each event is handled in its own coroutine so collection is never blocked.
    override suspend fun emit(value: PctyUiEvent) {
        // The child coroutine belongs to the supplied scope, so any handler that is still running
        // is cancelled together with that scope.
        scope.launch {
            UiEventHandler.handle(value, navigator, snackbarHostState)
        }
    }
}
