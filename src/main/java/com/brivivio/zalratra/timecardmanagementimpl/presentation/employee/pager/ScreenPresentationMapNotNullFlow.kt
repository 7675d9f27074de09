/*
 * Exposes the selected time card of each pager UI state as its own flow, leaving out states with
 * no selection; each collect subscribes to the upstream again.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ScreenPresentationMapNotNullFlow(
    private val upstream: Flow<EmployeeTimeCardPagerViewModel.UiState>,
) : Flow<EmployeeTimeCardUiState> {
    override suspend fun collect(collector: FlowCollector<EmployeeTimeCardUiState>) {
        upstream.collect(ScreenPresentationMapNotNullCollector(collector))
    }
}
