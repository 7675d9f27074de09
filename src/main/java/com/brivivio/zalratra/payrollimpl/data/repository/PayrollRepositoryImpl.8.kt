package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.payrollimpl.data.model.toDomain
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.model.CashRequirements
import com.brivivio.zalratra.payrollimpl.domain.model.DeductionTotals
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedCheckSummaries
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

/**
 * PayrollRepositoryImpl provides the payroll module with payroll data,
 * deductions, and related information from the Brivivio API.
 */
class PayrollRepositoryImpl(
    private val api: PayrollApi,
    private val getUserSessionUseCase: GetUserSessionUseCase
) : PayrollRepository {

    /**
     * A null batchId selects the regular deductions endpoint and a non-null one selects the batch
     * endpoint. Each item of the response is mapped to DeductionTotals.
     */
    override suspend fun getDeductionTotals(
        payrollId: String,
        batchId: String?
    ): Result<List<DeductionTotals>> {
        // Fails fast with UserSessionNotFoundException, before any API call, when there is no
        // session or its companyCode is null.
        val companyId = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        // If specific batch is selected, fetch batch-specific deductions; otherwise fetch regular deductions
        return if (batchId != null) {
            apiCall { api.fetchBatchDeductionTotals(companyId, payrollId, batchId).map { it.toDomain() } }
                .logApiFailure("Failed to fetch batch deductions", ::getDeductionTotals)
        } else {
            apiCall { api.fetchDeductionTotals(companyId, payrollId).map { it.toDomain() } }
                .logApiFailure("Failed to fetch deductions", ::getDeductionTotals)
        }
    }

    /**
     * Follows the same session rule as getDeductionTotals but maps a single object, not a list.
     */
    override suspend fun getCashRequirements(payrollId: String): Result<CashRequirements> {
        val companyId = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        // The literal third argument is sent unchanged on every call.
        return apiCall { api.fetchCashRequirements(companyId, payrollId, "*,bankingSummary").toDomain() }
            .logApiFailure("Failed to fetch cash requirements", ::getCashRequirements)
    }
    /**
     * The same pagination is passed both to the helper and to the API call, so they must stay the
     * same value.
     */
    override suspend fun getGrossEarningsCheckSummaries(
        payrollId: String,
        code: String,
        batchId: String?,
        pagination: Pagination
    ): Result<PaginatedCheckSummaries> {
        // Session lookup and paging are handled by fetchTotalsCheckSummaries; the fetcher receives the company id
        return fetchTotalsCheckSummaries(pagination) { companyId ->
            if (batchId == null) {
                api.fetchGrossEarningsCheckSummaries(companyId, payrollId, code, pagination)
            } else {
                api.fetchBatchGrossEarningsCheckSummaries(companyId, payrollId, batchId, code, pagination)
            }
        }
    }
}
