/*
 * Fetches earnings for one batch of a payroll one page at a time. Here batchId is required, while
 * the net earnings query allows it to be null.
 */
package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedPayrollEarnings

interface GetBatchEarningsUseCase {
    suspend fun getBatchEarnings(
        payrollId: String,
        batchId: String,
        pagination: Pagination,
    ): Result<PaginatedPayrollEarnings>
}
