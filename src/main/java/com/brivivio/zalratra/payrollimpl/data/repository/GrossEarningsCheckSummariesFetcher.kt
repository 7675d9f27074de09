/*
 * Fetches gross-earnings check summaries for one code, either for the whole payroll or for a
 * single batch. The batchId given at construction chooses the repository call, and each call
 * supplies codeType along with the fixed payroll id and pagination.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import retrofit2.Response

internal class GrossEarningsCheckSummariesFetcher(
    private val batchId: String?,
    private val repository: PayrollRepositoryImpl,
    private val payrollId: String,
    private val code: String,
    private val pagination: Pagination,
) {
    /**
     * A null batchId selects the payroll-wide fetch and any other value selects the batch fetch.
     * In both cases the Retrofit Response comes back inside the Result.
     */
    suspend operator fun invoke(codeType: String): Result<Response<List<CheckSummaryDto>>> =
        if (batchId == null) {
            repository.fetchPayrollGrossEarningsCheckSummaries(
                payrollId,
                code,
                codeType,
                pagination,
            )
        } else {
            repository.fetchBatchGrossEarningsCheckSummaries(
                payrollId,
                batchId,
                code,
                codeType,
                pagination,
            )
        }
}
