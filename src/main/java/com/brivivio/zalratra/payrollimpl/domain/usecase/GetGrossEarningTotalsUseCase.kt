package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.payrollimpl.domain.model.GrossEarningTotals

interface GetGrossEarningTotalsUseCase {
    /**
     * Returns one unpaged list for one batch, or for the whole payroll when batchId is null;
     * includeMemo is applied by the implementation.
     */
    suspend fun getGrossEarningsTotals(
        payrollId: String,
        batchId: String?,
        includeMemo: Boolean,
    ): Result<List<GrossEarningTotals>>
}
