/*
 * Adapts five navigation callbacks into a FlowCollector of UI events. Events are not handled
 * inline: emit starts a new coroutine in scope, wraps the event in a PunchPagerEventDispatch and
 * runs it there.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * [FlowCollector] that delegates to [PunchPagerEventDispatch] inside [scope].
 */
internal class PunchPagerEventCollector(
    private val scope: CoroutineScope,
    private val onShowPunchRecordClick: (Int) -> Unit,
    private val onShowCorrectionRequestClick: (Int) -> Unit,
    private val onShowFillMissingPunchClick: (Int) -> Unit,
    private val onShowAddPunchClick: (String?) -> Unit,
    private val onShowPunchAwaitingProcessingClick: () -> Unit
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // emit returns once the coroutine is launched, so slow callbacks don't hold back the
        // upstream flow. Ordering between events then depends on scope's dispatcher. If scope is
        // already cancelled, the event is never dispatched.
        scope.launch {
            PunchPagerEventDispatch(
                event = value,
                onShowPunchRecordClick = onShowPunchRecordClick,
                onShowCorrectionRequestClick = onShowCorrectionRequestClick,
                onShowFillMissingPunchClick = onShowFillMissingPunchClick,
                onShowAddPunchClick = onShowAddPunchClick,
                onShowPunchAwaitingProcessingClick = onShowPunchAwaitingProcessingClick
            ).dispatch()
        }
    }
}
