/*
 * Turns a flow of screen UI events into navigation. Save sends the event's cost center back to the
 * previous screen as a result, back goes up one level, and close pops to the cost center picker
 * destination with inclusive set. The function suspends until the source flow completes.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punchimpl.screens.destinations.CostCenterPickerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collects the events and handles each one in its own coroutine of the receiver scope.
internal suspend fun <T : CoroutineScope> T.collectEvents(
    source: Flow<PctyUiEvent>,
    resultNavigator: ResultBackNavigator<CostCenterLevelItem>,
    navigator: ScreenNavigator,
) {
    source.collect { event ->
        launch {
            // The cast assumes every event is a CostCentersAssignViewModel.UiEvent. Any other
            // event type throws ClassCastException inside its launched coroutine.
            when (val uiEvent = event as CostCentersAssignViewModel.UiEvent) {
                is CostCentersAssignViewModel.UiEvent.PropagateSaveButtonClick -> {
                    resultNavigator.navigateBack(result = uiEvent.costCenter)
                }

                is CostCentersAssignViewModel.UiEvent.PropagateBackButtonClick -> {
                    navigator.navigateUp()
                }

                is CostCentersAssignViewModel.UiEvent.PropagateCloseButtonClick -> {
                    navigator.popUpTo(CostCenterPickerScreenDestination, inclusive = true)
                }
            }
        }
    }
}
