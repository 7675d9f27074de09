/*
 * Turns events from the availability time screen into navigation. Each event is cast to the
 * screen's UiEvent, and NavigateBack returns its time range to the previous destination as the
 * navigation result. emit returns right after launching, so a slow navigation step does not hold
 * up the flow.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time

import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeViewModel.UiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Handles each emitted event in its own coroutine of the given scope.
internal class AvailabilityTimeEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ResultBackNavigator<TimeRange>,
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            // The cast means only this screen's UiEvent values may reach this collector; any other
            // PctyUiEvent makes the cast fail inside the launched coroutine.
            when (val event = value as UiEvent) {
                is UiEvent.NavigateBack -> {
                    navigator.navigateBack(result = event.timeRange)
                }
            }
        }
    }
}
