/*
 * Routes one UI event to its matching navigation callback. The event is cast to
 * PunchPagerActivityViewModel.UiEvent, and a when over five subtypes calls one callback with the
 * event's id, its date or nothing. A fresh instance is built for each event, so no state carries
 * between events.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

/**
 * Dispatches a single [PctyUiEvent] from
 * [PunchPagerActivityViewModel] to the appropriate navigation callback.
 */
internal class PunchPagerEventDispatch(
    private val event: PctyUiEvent,
    private val onShowPunchRecordClick: (Int) -> Unit,
    private val onShowCorrectionRequestClick: (Int) -> Unit,
    private val onShowFillMissingPunchClick: (Int) -> Unit,
    private val onShowAddPunchClick: (String?) -> Unit,
    private val onShowPunchAwaitingProcessingClick: () -> Unit
) {
    fun dispatch() {
        // Any PctyUiEvent that is not a UiEvent makes this cast throw ClassCastException. That
        // happens inside the coroutine launched by the collector.
        when (val event = event as PunchPagerActivityViewModel.UiEvent) {
            is PunchPagerActivityViewModel.UiEvent.ShowPunchRecord -> {
                onShowPunchRecordClick(event.id)
            }

            is PunchPagerActivityViewModel.UiEvent.ShowCorrectionRequest -> {
                onShowCorrectionRequestClick(event.id)
            }

            is PunchPagerActivityViewModel.UiEvent.ShowFillMissingPunch -> {
                onShowFillMissingPunchClick(event.id)
            }

            is PunchPagerActivityViewModel.UiEvent.ShowAddPunch -> {
                // date is nullable and is passed through unchanged, so the callback can receive
                // null.
                onShowAddPunchClick(event.date)
            }

            is PunchPagerActivityViewModel.UiEvent.ShowPunchAwaitingProcessing -> {
                onShowPunchAwaitingProcessingClick()
            }
        }
    }
}
