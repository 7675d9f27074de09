/*
 * Fetches a payroll's approved-batch count, handing the result to logApiFailure with a message and
 * getPayrollDetail.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

internal suspend fun PayrollRepositoryImpl.fetchApprovedBatches(payrollId: String): Result<Int> =
    logApiFailure(
        getApprovedBatchesCount(payrollId),
        "Failed to fetch approved batches count",
        ::getPayrollDetail
    )
