package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.payrollimpl.domain.model.TaxTotal

interface GetTaxTotalsUseCase {
    /**
     * Returns one unpaged list for one batch, or for the whole payroll when batchId is null;
     * includeEmployerTaxes is applied by the implementation.
     */
    suspend fun getTaxTotals(
        payrollId: String,
        batchId: String?,
        includeEmployerTaxes: Boolean,
    ): Result<List<TaxTotal>>
}
