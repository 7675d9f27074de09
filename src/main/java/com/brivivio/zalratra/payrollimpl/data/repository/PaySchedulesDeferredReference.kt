/*
 * Calls the repository's getActivePayrollOverviews and returns its Result unchanged, exactly as
 * ActivePayrollOverviewsReference does.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollOverview

private class PaySchedulesDeferredReference(private val repository: PayrollRepositoryImpl) {
    suspend operator fun invoke(): Result<List<PayrollOverview>> =
        repository.getActivePayrollOverviews()
}
