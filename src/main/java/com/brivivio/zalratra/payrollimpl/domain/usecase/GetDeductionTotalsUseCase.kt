package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.payrollimpl.domain.model.DeductionTotals

interface GetDeductionTotalsUseCase {
    /**
     * Deduction totals for one batch (the whole payroll when batchId is null), returned as one unpaged list.
     */
    suspend fun getDeductionTotals(
        payrollId: String,
        batchId: String?,
    ): Result<List<DeductionTotals>>
}
