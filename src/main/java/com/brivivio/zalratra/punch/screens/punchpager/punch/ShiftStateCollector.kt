/*
 * Maps each incoming shift to a card UI state and forwards it. Emit suspends until downstream is
 * done, so output keeps the source order.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

import com.brivivio.zalratra.punch.domain.model.ShiftUi
import kotlinx.coroutines.flow.FlowCollector

private class ShiftStateCollector(
    private val collector: FlowCollector<CurrentShiftCardUiState>
) : FlowCollector<ShiftUi> {
    override suspend fun emit(value: ShiftUi) {
        val currentShiftCardUiState = value.mapToUiState()
        collector.emit(currentShiftCardUiState)
    }
}
