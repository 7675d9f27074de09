/*
 * Forwards the company, payroll, employee and pagination arguments to the repository's
 * fetchPayrollTaxCheckSummaries.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import retrofit2.Response

private class FetchPayrollTaxCheckSummariesFunction(private val repository: PayrollRepositoryImpl) {
    /**
     * The Result holds the whole Retrofit Response rather than just the list, so callers can read
     * the status code and headers as well as the check summaries.
     */
    suspend operator fun invoke(
        companyId: String,
        payrollId: String,
        employeeId: String,
        pagination: Pagination
    ): Result<Response<List<CheckSummaryDto>>> = repository.fetchPayrollTaxCheckSummaries(
        companyId, payrollId, employeeId, pagination
    )
}
