/*
 * Keeps one payroll id, company id and page request, and on each call passes them unchanged to the
 * repository's fetchBatches, returning its Result of paginated batches.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedBatches

internal class BatchesDeferred(
    private val repository: PayrollRepositoryImpl,
    private val payrollId: String,
    private val companyId: String,
    private val pagination: Pagination,
) {
    suspend operator fun invoke(): Result<PaginatedBatches> = repository.fetchBatches(
        payrollId,
        companyId,
        pagination,
    )
}
