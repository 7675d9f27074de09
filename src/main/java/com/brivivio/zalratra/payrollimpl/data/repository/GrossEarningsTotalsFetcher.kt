/*
 * Passes a payroll id, a job id and the useGrossEarningsCheckTotal flag straight to the
 * repository's getGrossEarningsTotals and returns its Result unchanged.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.payrollimpl.domain.model.GrossEarningTotals

internal class GrossEarningsTotalsFetcher(
    private val repository: PayrollRepositoryImpl,
) {
    suspend operator fun invoke(payrollId: String, jobId: String, useGrossEarningsCheckTotal: Boolean): Result<List<GrossEarningTotals>> = repository.getGrossEarningsTotals(payrollId, jobId, useGrossEarningsCheckTotal)
}
