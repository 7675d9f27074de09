/*
 * Turns UI events from the punch pager view model into navigation callbacks. The collector
 * receives a flow of PctyUiEvent and casts each value to the view model's UiEvent type. Each value
 * is then matched to one of five callbacks, which receive the event's id, a date in milliseconds,
 * or nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityViewModel.UiEvent.ShowAddPunch
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityViewModel.UiEvent.ShowCorrectionRequest
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityViewModel.UiEvent.ShowFillMissingPunch
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityViewModel.UiEvent.ShowPunchAwaitingProcessing
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityViewModel.UiEvent.ShowPunchRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

private class PunchPagerActivityEventCollector(
    private val scope: CoroutineScope,
    private val onShowPunchRecordClick: (Int) -> Unit,
    private val onShowCorrectionRequestClick: (Int) -> Unit,
    private val onShowFillMissingPunchClick: (Int) -> Unit,
    private val onShowAddPunchClick: (Long) -> Unit,
    private val onShowPunchAwaitingProcessingClick: () -> Unit,
) : FlowCollector<PctyUiEvent> {
    /**
     * emit only schedules the callback in scope and returns at once, so the upstream flow does not
     * wait for the callback, and the callback runs on scope's dispatcher.
     */
    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            // UiEvent values that match none of the five cases do nothing.
            when (val event = value as PunchPagerActivityViewModel.UiEvent) {
                is ShowPunchRecord -> onShowPunchRecordClick(event.id)
                is ShowCorrectionRequest -> onShowCorrectionRequestClick(event.id)
                is ShowFillMissingPunch -> onShowFillMissingPunchClick(event.id)
                is ShowAddPunch -> onShowAddPunchClick(event.dateMillis)
                is ShowPunchAwaitingProcessing -> onShowPunchAwaitingProcessingClick()
                else -> { /* ignore all other events */ }
            }
        }
    }
}
