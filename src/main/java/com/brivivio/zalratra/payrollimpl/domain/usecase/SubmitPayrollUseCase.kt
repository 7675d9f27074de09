/*
 * Submits a payroll and returns only success or failure, with no submission id.
 */
package com.brivivio.zalratra.payrollimpl.domain.usecase

interface SubmitPayrollUseCase {
    suspend fun submitPayroll(payrollId: String): Result<Unit>
}
