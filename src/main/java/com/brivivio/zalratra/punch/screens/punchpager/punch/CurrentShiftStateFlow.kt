/*
 * Turns a shift flow into a flow of card UI states by collecting the source through a per-item
 * mapping collector.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

import com.brivivio.zalratra.punch.domain.model.ShiftUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] of [ShiftUi] that is mapped to [CurrentShiftCardUiState].
 */
private class CurrentShiftStateFlow(
    private val source: Flow<ShiftUi>
) : Flow<CurrentShiftCardUiState> {
    override suspend fun collect(collector: FlowCollector<CurrentShiftCardUiState>) {
        // Each collect call starts a fresh collection of source, so every subscriber gets its own
        // upstream run.
        source.collect(ShiftStateCollector(collector))
    }
}
