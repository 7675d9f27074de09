/*
 * Fetches the cash requirements for a whole payroll, which is keyed only by payrollId.
 */
package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.payrollimpl.domain.model.CashRequirements

interface GetCashRequirementsUseCase {
    suspend fun getCashRequirements(payrollId: String): Result<CashRequirements>
}
