/*
 * Turns the cost-center assign screen's UI events into navigation. observeEvents collects the
 * event flow and starts a child coroutine in the receiving scope for each event. That coroutine
 * either returns the chosen cost center to the previous screen, navigates up, or pops back through
 * the picker destination.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punchv2impl.screens.destinations.CostCenterPickerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun CoroutineScope.observeEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<CostCenterLevelItem>,
) {
    // collect suspends until the source flow completes, and each event's handling is launched
    // separately so collection moves on without waiting for it.
    source
        .collect { event ->
            launch {
                // Unchecked cast: any PctyUiEvent that is not a CostCentersAssignViewModel.UiEvent
                // throws ClassCastException inside the launched coroutine. Close uses inclusive =
                // true, so the picker destination itself is also removed.
                when (val uiEvent = event as CostCentersAssignViewModel.UiEvent) {
                    is CostCentersAssignViewModel.UiEvent.PropagateSaveButtonClick ->
                        resultNavigator.navigateBack(uiEvent.costCenter)

                    is CostCentersAssignViewModel.UiEvent.PropagateBackButtonClick ->
                        navigator.navigateUp()

                    is CostCentersAssignViewModel.UiEvent.PropagateCloseButtonClick ->
                        navigator.popUpTo(CostCenterPickerV2ScreenDestination, inclusive = true)
                }
            }
        }
}
