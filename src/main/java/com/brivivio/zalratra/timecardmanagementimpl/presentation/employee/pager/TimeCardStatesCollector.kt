/*
 * Each TimeCardState list it receives is converted with the view model's toUiState and passed to
 * the wrapped UI collector, one output per input, in order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.TimeCardState
import kotlinx.coroutines.flow.FlowCollector

internal class TimeCardStatesCollector(
    private val collector: FlowCollector<List<EmployeeTimeCardUiState>>,
    private val model: EmployeeTimeCardPagerViewModel,
) : FlowCollector<List<TimeCardState>> {

    override suspend fun emit(value: List<TimeCardState>) {
        collector.emit(model.toUiState(value))
    }
}
