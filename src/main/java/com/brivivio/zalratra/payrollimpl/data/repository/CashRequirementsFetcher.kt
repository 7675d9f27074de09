/*
 * Forwards a payroll id to the repository's getCashRequirements and returns that Result as is,
 * keeping no state of its own.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.payrollimpl.domain.model.CashRequirements

internal class CashRequirementsFetcher(private val repository: PayrollRepositoryImpl) {
    suspend operator fun invoke(payrollId: String): Result<CashRequirements> =
        repository.getCashRequirements(payrollId)
}
