/*
 * Fetches the summary of one batch, which needs both the payrollId and the batchId.
 */
package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollBatchSummary

interface GetBatchSummaryUseCase {
    suspend fun getBatchSummary(
        payrollId: String,
        batchId: String,
    ): Result<PayrollBatchSummary>
}
