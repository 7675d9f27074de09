/*
 * Fetches a company's pay schedules as DTOs, following the same pattern as
 * ActivePayrollsDeferredAction. The raw request from PaySchedulesDeferredLambda runs inside
 * apiCall, and a failure log message is chained onto the Result.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.payrollimpl.data.model.PayScheduleDto
import kotlinx.coroutines.CoroutineScope

private class PaySchedulesDeferredAction(
    private val repository: PayrollRepositoryImpl, private val companyId: String
) {
    // The failure is logged against the getActivePayrollOverviews function reference.
    suspend operator fun invoke(scope: CoroutineScope): Result<List<PayScheduleDto>> =
        with(repository) {
            apiCall {
                // A new lambda object is created on every invocation and called immediately, so
                // apiCall sees the request and any exception it throws.
                PaySchedulesDeferredLambda(
                    repository, companyId
                )()
            }.logApiFailure("Failed to fetch pay schedules", repository::getActivePayrollOverviews)
        }
}
