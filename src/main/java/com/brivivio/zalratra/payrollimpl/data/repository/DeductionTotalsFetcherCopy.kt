/*
 * Forwards a payroll id and batch id to getDeductionTotals, the same call DeductionTotalsFetcher
 * makes with a job id in that position.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.payrollimpl.domain.model.DeductionTotals

internal class DeductionTotalsFetcherCopy(
    private val repository: PayrollRepositoryImpl,
) {
    suspend operator fun invoke(payrollId: String, batchId: String): Result<List<DeductionTotals>> =
        repository.getDeductionTotals(payrollId, batchId)
}
