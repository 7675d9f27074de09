/*
 * Fetches one page of a payroll's check summaries by forwarding the company id, payroll id and
 * pagination to the repository's fetchCheckSummaries. The Result keeps the Retrofit Response
 * intact, so status and headers stay visible.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.PayrollCheckSummariesDto
import retrofit2.Response

internal class FetchTotalsCheckSummariesEmployees(private val repository: PayrollRepositoryImpl) {
    suspend operator fun invoke(
        companyId: String,
        payrollId: String,
        pagination: Pagination
    ): Result<Response<List<PayrollCheckSummariesDto>>> =
        repository.fetchCheckSummaries(companyId, payrollId, pagination)

}
