/*
 * Fetches a company's active payrolls as DTOs. It wraps the raw request from
 * ActivePayrollsDeferredLambda in apiCall, then attaches a failure log message to the resulting
 * Result.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.payrollimpl.data.model.PayrollOverviewDto
import kotlinx.coroutines.CoroutineScope

private class ActivePayrollsDeferredAction(
    private val repository: PayrollRepositoryImpl, private val companyId: String
) {
    // The failure is logged against the getActivePayrollOverviews function reference.
    suspend operator fun invoke(scope: CoroutineScope): Result<List<PayrollOverviewDto>> =
        with(repository) {
            apiCall {
                // Each call builds a fresh lambda object with the same repository and companyId
                // and invokes it at once inside apiCall.
                ActivePayrollsDeferredLambda(
                    repository,
                    companyId
                )()
            }.logApiFailure(
                "Failed to fetch active payrolls",
                repository::getActivePayrollOverviews
            )
        }
}
