/*
 * Exposes the repository's createPayTypeEntry as a suspending invoke operator that passes all ten
 * arguments straight through and returns the repository's result.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import kotlin.time.Duration
import kotlinx.datetime.LocalDate

internal class CreatePayTypeEntryReference(
    private val repository: TimeCardFormRepositoryImpl
) {
    /**
     * Arguments are passed by position, so a change to the parameter order here or in
     * createPayTypeEntry has to be made in both places; comments, isRequest and reference may be
     * null and are forwarded as null.
     */
    suspend operator fun invoke(
        employeeId: EmployeeAndCompanyId,
        date: LocalDate,
        costCenterIds: List<String>,
        duration: Duration,
        payLevelType: PayLevelType,
        comments: String?,
        isRequest: Boolean?,
        reference: String?,
        isWorkedTime: Boolean,
        payPeriodId: PayPeriodId
    ) = repository.createPayTypeEntry(
        employeeId,
        date,
        costCenterIds,
        duration,
        payLevelType,
        comments,
        isRequest,
        reference,
        isWorkedTime,
        payPeriodId
    )
}
