/*
 * Forwards a payroll id and job id to the repository's getDeductionTotals and returns its Result
 * unchanged.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.payrollimpl.domain.model.DeductionTotals

internal class DeductionTotalsFetcher(
    private val repository: PayrollRepositoryImpl,
) {
    suspend operator fun invoke(payrollId: String, jobId: String): Result<List<DeductionTotals>> =
        repository.getDeductionTotals(payrollId, jobId)
}
