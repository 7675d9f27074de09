/*
 * Wraps a domain time card flow so that collecting it yields UI state lists; every collection
 * subscribes to the wrapped flow anew, routing each value through TimeCardStatesCollector.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.TimeCardState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TimeCardStatesFlow(
    private val flow: Flow<List<TimeCardState>>,
    private val model: EmployeeTimeCardPagerViewModel,
) : Flow<List<EmployeeTimeCardUiState>> {

    override suspend fun collect(collector: FlowCollector<List<EmployeeTimeCardUiState>>) {
        flow.collect(TimeCardStatesCollector(collector, model))
    }
}
