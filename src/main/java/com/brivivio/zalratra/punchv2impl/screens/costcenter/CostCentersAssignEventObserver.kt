package com.brivivio.zalratra.punchv2impl.screens.costcenter

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * This extension is part of the [CostCentersAssignScreen] composable function. It's used for
 * collecting events that were emitted from the ViewModel which is assigned for the screen and
 * forwarding each of them to the matching callback.
 */
internal suspend fun CoroutineScope.observeEvents(
    source: Flow<PctyUiEvent>,
    onSaveButtonClick: (CostCenter) -> Unit,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit
) {
    // Suspends until the source flow completes or this scope is cancelled, so callers should run
    // it in its own coroutine.
    source.collect {
        // Each event gets its own child coroutine, so collection does not wait for a callback to
        // return.
        launch {
            // Source must emit only this screen's UiEvent; any other event type throws
            // ClassCastException.
            when (val event = it as CostCentersAssignViewModel.UiEvent) {
                is CostCentersAssignViewModel.UiEvent.PropagateSaveButtonClick -> onSaveButtonClick(event.costCenter)
                is CostCentersAssignViewModel.UiEvent.PropagateBackButtonClick -> onBackButtonClick.invoke()
                is CostCentersAssignViewModel.UiEvent.PropagateCloseButtonClick -> onCloseButtonClick.invoke()
            }
        }
    }
}
