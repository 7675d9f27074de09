package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import kotlinx.coroutines.flow.FlowCollector

/** Maps each UI state to its payroll-locked flag. */
class PayrollLockedMapCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emits one Boolean per state, repeats included. The cast throws for anything that is not
        // a UiState.
        downstream.emit((value as SingleDayViewModel.UiState).isPayrollLocked)
    }
}
