/*
 * Cold flow that turns a source of per-employee state maps into lists that follow the given
 * employee ID order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.TimeCardState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EmployeeIdsTimeCardFlow(
    private val source: Flow<Map<EmployeeAndCompanyId, TimeCardState>>,
    private val employeeAndCompanyIds: List<EmployeeAndCompanyId>
) : Flow<List<TimeCardState>> {

    /**
     * Each collect starts a fresh collection of the source and returns only when the source
     * completes.
     */
    override suspend fun collect(collector: FlowCollector<List<TimeCardState>>) {
        source.collect(
            EmployeeIdsTimeCardCollector(
                collector = collector,
                employeeAndCompanyIds = employeeAndCompanyIds
            )
        )
    }
}
