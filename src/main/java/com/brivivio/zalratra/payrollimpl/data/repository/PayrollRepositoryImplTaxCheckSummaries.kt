/*
 * Builds a suspending fetcher that takes an employee id and returns that employee's tax check
 * summaries for one payroll and tax code. The batch-or-payroll choice is fixed when the lambda is
 * created, not on each call.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import kotlin.Result
import retrofit2.Response

private fun PayrollRepositoryImpl.taxCheckSummaries(
    batchId: String?,
    payrollId: String,
    code: String,
    pagination: Pagination,
): suspend (String) -> Result<Response<List<CheckSummaryDto>>> =
    { employeeId ->
        if (batchId == null) {
            // A null batchId selects the payroll-wide endpoint, so no batch id is passed.
            fetchPayrollTaxCheckSummaries(
                payrollId,
                code,
                employeeId,
                pagination,
            )
        } else {
            // With a batch id, the same query is scoped to that batch within the payroll.
            fetchBatchTaxCheckSummaries(
                payrollId,
                batchId,
                code,
                employeeId,
                pagination,
            )
        }
    }
