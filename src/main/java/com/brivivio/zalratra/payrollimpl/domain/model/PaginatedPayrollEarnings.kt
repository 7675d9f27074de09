/*
 * Pairs one page of payroll earnings with its paging data.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Pagination

data class PaginatedPayrollEarnings(
    val payrollEarnings: List<PayrollEarning>,
    val pagination: Pagination,
)
