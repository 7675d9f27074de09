/*
 * Routes view-model UI events to navigation: each emitted event is cast to UiEvent and sent to
 * navigate up, to close the flow, or to return an assignment, possibly null, through the result
 * navigator.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersimpl.presentation.screens.CostCenterAssignmentsViewModel.UiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

private class EventObservingCollector(
    private val scope: CoroutineScope,
    private val onNavigateUp: () -> Unit,
    private val onCloseFlow: () -> Unit,
    private val resultNavigator: ResultBackNavigator<CostCenterAssignment?>,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // Handling is launched in the given scope, so emit returns at once and the navigation runs
        // only while that scope is active.
        scope.launch {
            when (val event = value as UiEvent) {
                is UiEvent.NavigateUp -> onNavigateUp()
                is UiEvent.Close -> onCloseFlow()
                is UiEvent.NavigateUpWithResult -> resultNavigator.navigateBack(event.result)
            }
        }
    }
}
