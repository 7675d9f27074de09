/*
 * Fetches whether a payroll is ready for submission, as a SubmissionReadinessResult wrapped in
 * Result.
 */
package com.brivivio.zalratra.payrollimpl.domain.usecase

import com.brivivio.zalratra.payrollimpl.domain.model.SubmissionReadinessResult

interface StartPayrollSubmissionUseCase {
    suspend fun fetchSubmissionReadiness(payrollId: String): Result<SubmissionReadinessResult>
}
