/*
 * Turns each shift from the source, including null, into a card UI state through mapToUiState.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.punch

import com.brivivio.zalratra.punchv2impl.domain.model.ShiftUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentShiftCardStateFlow(private val source: Flow<ShiftUi?>) : Flow<CurrentShiftCardUiState> {
    override suspend fun collect(collector: FlowCollector<CurrentShiftCardUiState>) {
        // Collecting again starts the source again, and the source waits until each emit returns.
        source.collect { shift ->
            collector.emit(mapToUiState(shift))
        }
    }
}
