/*
 * Turns UI events collected from a flow into calls on the screen's callbacks. Each emitted event
 * is cast to the assign ViewModel's event type and routed to the save, back or close handler.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class CostCentersAssignEventCollector(
    private val scope: CoroutineScope,
    private val onSaveButtonClick: (CostCenterValueItem) -> Unit,
    private val onBackButtonClick: () -> Unit,
    private val onCloseButtonClick: () -> Unit,
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(value: PctyUiEvent) {
        // Handling runs in a new coroutine on the given scope, so emit returns without waiting for
        // the callback.
        scope.launch {
            // Any other PctyUiEvent fails this cast with ClassCastException inside the launched
            // coroutine.
            when (val event = value as CostCentersAssignViewModel.UiEvent) {
                is CostCentersAssignViewModel.UiEvent.PropagateSaveButtonClick ->
                    onSaveButtonClick(event.costCenter)

                is CostCentersAssignViewModel.UiEvent.PropagateBackButtonClick ->
                    onBackButtonClick()

                is CostCentersAssignViewModel.UiEvent.PropagateCloseButtonClick ->
                    onCloseButtonClick()
            }
        }
    }
}
