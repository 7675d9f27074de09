/*
 * Turns a UiState flow into a Boolean flow of isPayrollLocked values, and each collect call
 * collects the source again through TemporaryLockMapCollector.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TemporaryLockMapFlow(
    private val source: Flow<EmployeesTimeCardsViewModel.UiState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TemporaryLockMapCollector(collector))
    }
}
