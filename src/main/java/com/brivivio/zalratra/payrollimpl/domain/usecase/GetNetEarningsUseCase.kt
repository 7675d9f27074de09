package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedPayrollEarnings

interface GetNetEarningsUseCase {
    /**
     * Net earnings for one batch (the whole payroll when batchId is null), paged like the batch earnings query.
     */
    suspend fun getNetEarnings(
        payrollId: String,
        batchId: String?,
        pagination: Pagination,
    ): Result<PaginatedPayrollEarnings>
}
