/*
 * Maps every emitted UiState to its isPayrollLocked value and forwards it, so downstream gets one
 * Boolean per state, repeats included.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import kotlinx.coroutines.flow.FlowCollector

internal class TemporaryLockMapCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<EmployeesTimeCardsViewModel.UiState> {
    override suspend fun emit(value: EmployeesTimeCardsViewModel.UiState) {
        downstream.emit(value.isPayrollLocked)
    }
}
