package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto
import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto.Companion.CompanyIdEmployeeId
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.payrollimpl.data.model.EmployeeInfoDto
import com.brivivio.zalratra.payrollimpl.data.model.toDomain
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.model.TaxTotal
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import retrofit2.Response

class PayrollRepositoryImpl(
    private val api: PayrollApi,
    private val getUserSessionUseCase: GetUserSessionUseCase
) : PayrollRepository {

    private suspend fun fetchInfoForEmployees(
        employeeIds: List<CompanyIdEmployeeId>,
        pagination: Pagination
    ): Result<List<EmployeeInfoDto>> = apiCall {
        // Only pagination.limit is sent, and all employee ids go in one request body.
        api.fetchInfoForEmployees(
            FetchEmployeesInfoRequestDto.create(employeeIds),
            pagination.limit
        )
    }

    override suspend fun getTaxTotals(
        payrollId: String,
        batchId: String?,
        includeEmployerTaxes: Boolean
    ): Result<List<TaxTotal>> {
        // A missing session or a null company code fails with UserSessionNotFoundException before
        // any request is made.
        val companyCode = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        // Without employer taxes, only employee taxes are requested
        val taxCategory = if (includeEmployerTaxes) null else "isEmployeeTax eq true"

        // A null batchId asks for totals across the whole payroll; otherwise the batch endpoint is
        // called with the same tax filter.
        if (batchId == null) {
            return apiCall { api.fetchTaxTotals(companyCode, payrollId, taxCategory).map { it.toDomain() } }
                .logApiFailure("Failed to fetch tax totals", ::getTaxTotals)
        }

        return apiCall { api.fetchBatchTaxTotals(companyCode, payrollId, batchId, taxCategory).map { it.toDomain() } }
            .logApiFailure("Failed to fetch batch tax totals", ::getTaxTotals)
    }

    /**
     * A missing body is passed to onFailure as an ApiDataException, so the caller chooses the
     * fallback value rather than receiving null.
     */
    private fun <T> Response<T>.getBodyOrElse(onFailure: (exception: Throwable) -> T) =
        body() ?: onFailure(ApiDataException(message = "Response body is missing."))

}
