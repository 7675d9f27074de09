/*
 * Collects UI events from a flow and turns each into navigation: going up, returning a cost center
 * selection to the previous screen, or opening the assignments screen.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.observeEvents(
    source: Flow<PctyUiEvent>,
    onNavigateUp: () -> Unit,
    onNavigateToAssignments: (CostCenterAssignmentScreenNavArgs) -> Unit,
    resultNavigator: ResultBackNavigator<CostCenterSelection>,
) {
    // collect suspends until the flow completes, and each event runs in its own child coroutine so
    // collection continues meanwhile.
    source.collect { event ->
        launch {
            // Every event must be a CostCentersViewModel.UiEvent; the cast throws for any other
            // PctyUiEvent.
            when (val uiEvent = event as CostCentersViewModel.UiEvent) {
                is CostCentersViewModel.UiEvent.NavigateUp -> {
                    onNavigateUp()
                }

                is CostCentersViewModel.UiEvent.NavigateUpWithResult -> {
                    resultNavigator.navigateBack(
                        CostCenterSelection(
                            assignments = uiEvent.assignments,
                        ),
                    )
                }

                is CostCentersViewModel.UiEvent.NavigateToAssignments -> {
                    onNavigateToAssignments(uiEvent.navArgs)
                }
            }
        }
    }
}
