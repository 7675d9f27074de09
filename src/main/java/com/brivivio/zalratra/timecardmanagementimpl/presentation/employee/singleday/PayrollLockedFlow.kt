/*
 * Maps each single-day UI state from the upstream flow to its payroll-locked flag, wrapping every
 * collector on collect.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PayrollLockedFlow(private val upstream: Flow<SingleDayViewModel.UiState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PayrollLockedMapCollector(collector))
    }
}
