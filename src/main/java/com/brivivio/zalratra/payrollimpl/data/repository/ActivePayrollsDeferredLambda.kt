/*
 * Requests a company's active payroll DTOs straight from the repository's api with no Result
 * wrapping, so any exception reaches the caller, ActivePayrollsDeferredAction.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.payrollimpl.data.model.PayrollOverviewDto

private class ActivePayrollsDeferredLambda(
    private val repository: PayrollRepositoryImpl, private val companyId: String
) {
    suspend operator fun invoke(): List<PayrollOverviewDto> =
        repository.api.fetchCompanyActivePayrolls(companyId)
}
