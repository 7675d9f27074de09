/*
 * Routes one-shot UI events from the punch pager activity view model to navigation callbacks
 * supplied by the caller. The composable collects the event flow and maps each UiEvent subtype to
 * its matching callback, passing the event's id, its date, or nothing.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.PunchPagerActivityViewModel.UiEvent
import kotlinx.datetime.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * The cast to UiEvent requires that the flow carries only this view model's events; any other
 * PctyUiEvent makes the cast throw ClassCastException.
 */
@Composable
internal fun PunchPagerActivityScreen(
    onShowPunchRecordClick: (Int) -> Unit,
    onShowCorrectionRequestClick: (Int) -> Unit,
    onShowFillMissingPunchClick: (Int) -> Unit,
    onShowAddPunchClick: (LocalDate) -> Unit,
    onShowPunchAwaitingProcessingClick: () -> Unit,
    uiEvents: Flow<PctyUiEvent>,
) {
    // Each event is handled in its own coroutine while the lifecycle is active
    EventObservingEffect(uiEvents) { uiEvent ->
        when (val event = uiEvent as UiEvent) {
            is UiEvent.ShowPunchRecord -> onShowPunchRecordClick(event.id)
            is UiEvent.ShowCorrectionRequest -> onShowCorrectionRequestClick(event.id)
            is UiEvent.ShowFillMissingPunch -> onShowFillMissingPunchClick(event.id)
            is UiEvent.ShowAddPunch -> onShowAddPunchClick(event.date)
            is UiEvent.ShowPunchAwaitingProcessing -> onShowPunchAwaitingProcessingClick()
        }
    }
}
