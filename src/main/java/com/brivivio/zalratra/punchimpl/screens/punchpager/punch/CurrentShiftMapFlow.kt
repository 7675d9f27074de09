/*
 * Wraps a ShiftUi flow as a cold flow, where each collect starts a new collection of source
 * through a fresh CurrentShiftMapCollector.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import com.brivivio.zalratra.punchimpl.domain.model.ShiftUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps every emitted shift to its card UI state.
internal class CurrentShiftMapFlow(
    private val source: Flow<ShiftUi>,
) : Flow<CurrentShiftCardUiState> {
    /**
     * Suspends until source completes, and errors from source or mapping reach the caller.
     */
    override suspend fun collect(collector: FlowCollector<CurrentShiftCardUiState>) {
        source
            .collect(CurrentShiftMapCollector(collector))
    }
}
