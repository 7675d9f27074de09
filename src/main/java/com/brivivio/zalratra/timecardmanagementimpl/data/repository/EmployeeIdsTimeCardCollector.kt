/*
 * Turns each emitted map of per-employee states into a list ordered by a fixed employee ID list.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.TimeCardState
import kotlinx.coroutines.flow.FlowCollector

internal class EmployeeIdsTimeCardCollector(
    private val collector: FlowCollector<List<TimeCardState>>,
    private val employeeAndCompanyIds: List<EmployeeAndCompanyId>
) : FlowCollector<Map<EmployeeAndCompanyId, TimeCardState>?> {

    override suspend fun emit(value: Map<EmployeeAndCompanyId, TimeCardState>?) {
        // Each ID takes its state from the map, or Initial when the ID is absent or the map is
        // null. With IDs [A, B] and map {A: s} the list is [s, Initial(B)], and duplicate IDs
        // repeat their entry.
        collector.emit(employeeAndCompanyIds.map { employeeAndCompanyId ->
            value?.get(employeeAndCompanyId) ?: TimeCardState.Initial(employeeAndCompanyId)
        })
    }
}
