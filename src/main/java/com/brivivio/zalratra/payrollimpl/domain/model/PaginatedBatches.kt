/*
 * Pairs one page of payroll batches with its paging data and an approved-batches count.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Pagination

data class PaginatedBatches(
    val batches: List<PayrollBatch>,
    val pagination: Pagination,
    val approvedBatchesCount: Int,
)
