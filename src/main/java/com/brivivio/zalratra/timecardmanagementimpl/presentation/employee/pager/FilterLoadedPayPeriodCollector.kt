/*
 * Forwards only SelectedPayPeriodId.Loaded values to the wrapped collector and drops every other
 * value, including null, Loading and Error.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel.SelectedPayPeriodId
import kotlinx.coroutines.flow.FlowCollector

internal class FilterLoadedPayPeriodCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is SelectedPayPeriodId.Loaded) collector.emit(value)
    }
}
