/*
 * Waits on one submission. submitPayroll returns Result<Unit>, so the submissionId here does not
 * come from that call.
 */
package com.brivivio.zalratra.payrollimpl.domain.usecase

interface WaitForSubmittedPayrollUseCase {
    suspend fun waitForResult(payrollId: String, submissionId: String): Result<Unit>
}
