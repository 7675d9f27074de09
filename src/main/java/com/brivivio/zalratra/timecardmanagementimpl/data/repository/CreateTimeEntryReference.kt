/*
 * Exposes the repository's createTimeEntry as a suspending invoke operator for a single punch,
 * forwarding the employee and company id, business date-time, punch type, comments, cost center
 * ids and isMyTimeCardView unchanged.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import kotlinx.datetime.LocalDateTime

internal class CreateTimeEntryReference(private val repository: TimeCardFormRepositoryImpl) {
    suspend operator fun invoke(
        employeeAndCompanyId: EmployeeAndCompanyId,
        businessDate: LocalDateTime,
        punchType: PunchType,
        comments: String,
        costCenterIds: List<String>,
        isMyTimeCardView: Boolean
    ) =
        repository.createTimeEntry(employeeAndCompanyId, businessDate, punchType, comments, costCenterIds, isMyTimeCardView)
}
