/*
 * Pairs one page of payroll check summaries with its paging data.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Pagination

data class PaginatedCheckSummaries(
    val checks: List<PayrollCheckSummary>,
    val pagination: Pagination,
)
