package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import retrofit2.Response
import kotlin.reflect.KFunction

/**
 * Wraps each PayrollApi request in apiCall, logs a failure as a Payroll warning, and hands the
 * Result back whether it failed or not.
 */
class PayrollRepositoryImpl(
    private val api: PayrollApi,
) : PayrollRepository {

    private suspend fun fetchPayrollGrossEarningsCheckSummaries(
        payrollId: String,
        code: String,
        companyId: String,
        pagination: Pagination,
    ): Result<Response<List<CheckSummaryDto>>> {
        return apiCall {
            // companyId goes first here although it is this method's third parameter; the
            // arguments are positional, so reordering either list silently swaps the IDs.
            api.fetchPayrollGrossEarningsChecks(
                companyId,
                payrollId,
                code,
                pagination.limit,
                pagination.offset,
            )
        }.logApiFailure(
            "Failed to fetch payroll gross earnings checks",
            this::fetchPayrollGrossEarningsCheckSummaries,
        )
    }

    private suspend fun fetchBatchGrossEarningsCheckSummaries(
        payrollId: String,
        batchId: String,
        code: String,
        companyId: String,
        pagination: Pagination,
    ): Result<Response<List<CheckSummaryDto>>> {
        return apiCall {
            // Same positional order as above, with batchId after payrollId.
            api.fetchBatchGrossEarningsChecks(
                companyId,
                payrollId,
                batchId,
                code,
                pagination.limit,
                pagination.offset,
            )
        }.logApiFailure(
            "Failed to fetch batch gross earnings checks",
            this::fetchBatchGrossEarningsCheckSummaries,
        )
    }

    // Logs a warning when the result is a failure and returns the result unchanged.
    private fun <T : Any> Result<T>.logApiFailure(
        humanReadableMessage: String,
        function: KFunction<*>,
    ): Result<T> {
        // The method name comes from the function reference, so renaming the caller changes the
        // log text.
        exceptionOrNull()?.let { e ->
            Logger.warning(
                "$humanReadableMessage: PayrollRepositoryImpl#${function.name}: $e",
                LogCategory.Payroll,
            )
        }
        return this
    }
}
