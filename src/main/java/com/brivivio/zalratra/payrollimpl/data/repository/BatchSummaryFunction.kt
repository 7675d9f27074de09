/*
 * Looks up one batch's summary by passing the company and batch ids straight to the repository's
 * getBatchSummary and returning its Result.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollBatchSummary

private class BatchSummaryFunction(private val repository: PayrollRepositoryImpl) {
    suspend operator fun invoke(companyId: String, batchId: String): Result<PayrollBatchSummary> =
        repository.getBatchSummary(
            companyId, batchId
        )
}
