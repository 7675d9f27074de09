/*
 * Returns the active payroll overviews; this call takes no filter or paging.
 */
package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollOverview

interface GetActivePayrollOverviewsUseCase {
    suspend fun getActivePayrollOverviews(): Result<List<PayrollOverview>>
}
