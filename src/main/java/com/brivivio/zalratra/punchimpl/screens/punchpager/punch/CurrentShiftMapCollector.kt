/*
 * Adapts a card-state collector into a shift collector by mapping each value with mapToUiState.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import com.brivivio.zalratra.punchimpl.domain.model.ShiftUi
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentShiftMapCollector<T>(
    private val downstream: FlowCollector<CurrentShiftCardUiState>,
) : FlowCollector<T> {
    /**
     * Unchecked cast: any T value that is not a ShiftUi throws here.
     */
    override suspend fun emit(value: T) = downstream.emit((value as ShiftUi).mapToUiState())
}
