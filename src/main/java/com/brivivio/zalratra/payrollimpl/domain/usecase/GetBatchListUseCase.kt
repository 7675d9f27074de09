/*
 * Lists the batches of one payroll one page at a time. The returned PaginatedBatches wraps the
 * paging.
 */
package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedBatches

interface GetBatchListUseCase {
    suspend fun getBatches(payrollId: String, pagination: Pagination): Result<PaginatedBatches>
}
