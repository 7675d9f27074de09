/*
 * Turns a flow of UI events into navigation calls. collectIn collects source with a
 * PunchPagerEventCollector that carries the same five callbacks. That collector launches each
 * event into the given scope, where PunchPagerEventDispatch picks the callback.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects UI events from [source] and delegates them to navigation
 * callbacks inside [scope].
 */
internal class PunchPagerEventCollecting(
    private val source: Flow<PctyUiEvent>,
    private val onShowPunchRecordClick: (Int) -> Unit,
    private val onShowCorrectionRequestClick: (Int) -> Unit,
    private val onShowFillMissingPunchClick: (Int) -> Unit,
    private val onShowAddPunchClick: (String?) -> Unit,
    private val onShowPunchAwaitingProcessingClick: () -> Unit
) {
    suspend fun collectIn(scope: CoroutineScope) {
        // Collecting suspends the caller until source completes or the caller is cancelled. Each
        // call builds its own collector, so two calls collect separately.
        source.collect(
            collector = PunchPagerEventCollector(
                scope = scope,
                onShowPunchRecordClick = onShowPunchRecordClick,
                onShowCorrectionRequestClick = onShowCorrectionRequestClick,
                onShowFillMissingPunchClick = onShowFillMissingPunchClick,
                onShowAddPunchClick = onShowAddPunchClick,
                onShowPunchAwaitingProcessingClick = onShowPunchAwaitingProcessingClick
            )
        )
    }
}
