package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import retrofit2.Response

/**
 * Every fetch passes the pagination limit and offset through unchanged.
 */
internal class PayrollRepositoryImpl(
    private val api: PayrollApi,
) : PayrollRepository {

    // Fetches the tax checks of a batch; a failed call is logged together with a reference to this function.
    private suspend fun fetchBatchTaxCheckSummaries(
        payrollId: String,
        batchId: String,
        code: String,
        companyId: String,
        pagination: Pagination,
    ): Result<Response<List<CheckSummaryDto>>> {
        val response = apiCall {
            // The API takes companyId first, unlike this function's parameter order, so the
            // arguments are reordered here. Because all four are Strings, a wrong order would
            // still compile.
            api.fetchBatchTaxChecks(
                companyId,
                payrollId,
                batchId,
                code,
                pagination.limit,
                pagination.offset,
            )
        }

        return response
            .logApiFailure("Failed to fetch batch tax checks", ::fetchBatchTaxCheckSummaries)
    }

    /**
     * Payroll-wide version of the batch deduction fetch. Failures are logged with a reference to
     * this function.
     */
    private suspend fun fetchPayrollDeductionCheckSummaries(
        payrollId: String,
        code: String,
        companyId: String,
        pagination: Pagination,
    ): Result<Response<List<CheckSummaryDto>>> {
        val response = apiCall {
            // Same companyId-first order as the batch calls, but with no batchId, so these checks
            // cover the whole payroll rather than one batch.
            api.fetchPayrollDeductionChecks(
                companyId,
                payrollId,
                code,
                pagination.limit,
                pagination.offset,
            )
        }

        return response
            .logApiFailure("Failed to fetch payroll deduction checks", ::fetchPayrollDeductionCheckSummaries)
    }

    private suspend fun fetchBatchDeductionCheckSummaries(
        payrollId: String,
        batchId: String,
        code: String,
        companyId: String,
        pagination: Pagination,
    ): Result<Response<List<CheckSummaryDto>>> {
        val response = apiCall {
            api.fetchBatchDeductionChecks(
                companyId,
                payrollId,
                batchId,
                code,
                pagination.limit,
                pagination.offset,
            )
        }

        return response
            .logApiFailure("Failed to fetch batch deduction checks", ::fetchBatchDeductionCheckSummaries)
    }

}
