/*
 * Calls the same getGrossEarningsTotals as GrossEarningsTotalsFetcher, but passes a batch id where
 * that class passes a job id. The useGrossEarningsCheckTotal flag is forwarded as given.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.payrollimpl.domain.model.GrossEarningTotals

internal class GrossEarningsTotalsFetcherCopy(
    private val repository: PayrollRepositoryImpl,
) {
    suspend operator fun invoke(payrollId: String, batchId: String, useGrossEarningsCheckTotal: Boolean): Result<List<GrossEarningTotals>> = repository.getGrossEarningsTotals(payrollId, batchId, useGrossEarningsCheckTotal)
}
