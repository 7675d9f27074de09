/*
 * Passes a company id and pagination to the repository's getBatches and returns its Result of
 * paginated batches as is.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedBatches

private class ApprovedBatchesFunction(private val repository: PayrollRepositoryImpl) {
    suspend operator fun invoke(
        companyId: String, pagination: Pagination
    ): Result<PaginatedBatches> = repository.getBatches(
        companyId, pagination
    )
}
