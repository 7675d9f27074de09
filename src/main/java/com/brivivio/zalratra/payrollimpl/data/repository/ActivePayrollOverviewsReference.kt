/*
 * Wraps the repository's getActivePayrollOverviews call in an invokable object and returns its
 * Result of overviews unchanged.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollOverview

private class ActivePayrollOverviewsReference(private val repository: PayrollRepositoryImpl) {
    suspend operator fun invoke(): Result<List<PayrollOverview>> =
        repository.getActivePayrollOverviews()
}
