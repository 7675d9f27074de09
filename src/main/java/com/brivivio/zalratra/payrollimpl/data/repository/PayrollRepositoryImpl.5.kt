package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.payrollimpl.data.model.toDomain
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.model.GrossEarningTotals
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedPayrollEarnings
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

/**
 * Every request is scoped to the company code of the current user session.
 */
class PayrollRepositoryImpl(
    private val api: PayrollApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : PayrollRepository {

    override suspend fun getGrossEarningsTotals(
        payrollId: String,
        batchId: String?,
        includeMemo: Boolean
    ): Result<List<GrossEarningTotals>> {
        // Without a session there is no company code to scope the request, so this returns a
        // UserSessionNotFoundException failure before any API call is made.
        val companyCode = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        // Memo entries are filtered out on the server unless explicitly requested
        val filter = if (includeMemo) null else "isMemo eq false"

        return if (batchId == null) {
            apiCall {
                api.fetchGrossEarningsTotals(companyCode, payrollId, filter)
                    .map { it.toDomain() }
            }.logApiFailure("Failed to fetch gross earnings totals", ::getGrossEarningsTotals)
        } else {
            apiCall {
                api.fetchBatchGrossEarningsTotals(companyCode, payrollId, batchId, filter)
                    .map { it.toDomain() }
            }.logApiFailure("Failed to fetch batch gross earnings totals", ::getGrossEarningsTotals)
        }
    }

    override suspend fun getNetEarnings(
        payrollId: String,
        batchId: String?,
        pagination: Pagination
    ): Result<PaginatedPayrollEarnings> = fetchEarnings(payrollId, batchId, pagination)
}
