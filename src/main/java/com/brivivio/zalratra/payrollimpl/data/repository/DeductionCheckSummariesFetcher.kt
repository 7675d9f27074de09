/*
 * Fetches deduction check summaries for one code, either for the whole payroll or for a single
 * batch. The batchId given at construction decides which repository call runs. The caller supplies
 * codeType on each call.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import retrofit2.Response

internal class DeductionCheckSummariesFetcher(
    private val batchId: String?,
    private val repository: PayrollRepositoryImpl,
    private val payrollId: String,
    private val code: String,
    private val pagination: Pagination,
) {
    /**
     * A null batchId selects the payroll-wide fetch and any other value selects the batch fetch.
     * The Retrofit Response is returned still wrapped in the Result.
     */
    suspend operator fun invoke(codeType: String): Result<Response<List<CheckSummaryDto>>> =
        if (batchId == null) {
            repository.fetchPayrollDeductionCheckSummaries(
                payrollId,
                code,
                codeType,
                pagination,
            )
        } else {
            repository.fetchBatchDeductionCheckSummaries(
                payrollId,
                batchId,
                code,
                codeType,
                pagination,
            )
        }
}
