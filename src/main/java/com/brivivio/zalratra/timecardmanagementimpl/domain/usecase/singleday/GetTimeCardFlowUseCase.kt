/*
 * Adapts the repository's multi-employee time card stream to a single employee by requesting a
 * one-element list and keeping only the first state of each emission.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.TimeCardState
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.EmployeeTimeCardRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetTimeCardFlowUseCase(
    private val employeeTimeCardRepository: EmployeeTimeCardRepository,
) {
    /**
     * Each emission becomes null when the repository's list is empty; any entries beyond the first
     * are ignored.
     */
    operator fun invoke(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
    ): Flow<TimeCardState?> = employeeTimeCardRepository.getTimeCards(
        payPeriodId,
        listOf(element = employeeAndCompanyId),
    ).map(transform = { it.firstOrNull() })
}
