/*
 * Approves several batches of one payroll in one call and reports only success or failure.
 */
package com.brivivio.zalratra.payrollimpl.domain.usecase

interface ApproveBatchesUseCase {
    suspend fun approveBatches(payrollId: String, batchIds: List<String>): Result<Unit>
}
