/*
 * Requests a company's pay schedule DTOs straight from the repository's api, without a Result
 * wrapper; PaySchedulesDeferredAction wraps this call.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.payrollimpl.data.model.PayScheduleDto

private class PaySchedulesDeferredLambda(
    private val repository: PayrollRepositoryImpl, private val companyId: String
) {
    suspend operator fun invoke(): List<PayScheduleDto> = repository.api.fetchPaySchedules(companyId)
}
