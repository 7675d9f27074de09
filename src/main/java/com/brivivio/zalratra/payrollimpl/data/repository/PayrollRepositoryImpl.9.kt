package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.api.getTotalCountHeaderOrNull
import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import com.brivivio.zalratra.payrollimpl.data.model.toDomain
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedCheckSummaries
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import retrofit2.Response

internal class PayrollRepositoryImpl(
    private val api: PayrollApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : PayrollRepository {

    override suspend fun getDeductionCheckSummaries(
        payrollId: String,
        code: String,
        batchId: String,
        pagination: Pagination,
    ): Result<PaginatedCheckSummaries> {
        return fetchTotalsCheckSummaries(
            pagination = pagination,
            fetchSummaryResponse = { companyId ->
                fetchDeductionCheckSummaryResponse(
                    batchId = batchId,
                    payrollId = payrollId,
                    deductionCode = code,
                    pagination = pagination,
                    companyId = companyId,
                )
            },
        )
    }

    override suspend fun getTaxCheckSummaries(
        payrollId: String,
        code: String,
        batchId: String,
        pagination: Pagination,
    ): Result<PaginatedCheckSummaries> {
        return fetchTotalsCheckSummaries(
            pagination = pagination,
            fetchSummaryResponse = { companyId ->
                fetchTaxCheckSummaryResponse(
                    batchId = batchId,
                    payrollId = payrollId,
                    code = code,
                    pagination = pagination,
                    companyId = companyId,
                )
            },
        )
    }

    /**
     * Shared by the deduction and tax paths, which differ only in the request passed as
     * fetchSummaryResponse. The returned pagination points at the following page.
     */
    private suspend fun fetchTotalsCheckSummaries(
        pagination: Pagination,
        fetchSummaryResponse: suspend (companyId: String) -> Result<Response<List<CheckSummaryDto>>>,
    ): Result<PaginatedCheckSummaries> {
        val session = getUserSessionUseCase()
        // The company code comes from the current session and is needed for both calls, so a
        // missing session fails early, before any request is made.
        val companyCode = session?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        val response = fetchSummaryResponse(companyCode).getOrElse { return Result.failure(it) }
        // A successful response with no body is treated as a failure rather than as an empty page.
        val checkSummaries = response.body()
            ?: return Result.failure(ApiDataException(message = "Response body is missing."))

        // A missing or unreadable total-count header falls back to 0, so the returned pagination
        // then reports no items in total even when this page has rows.
        val totalCount = response.getTotalCountHeaderOrNull() ?: 0

        // Advance to the next page and keep the total count reported by the server.
        val nextPagination = pagination.copy(
            page = pagination.page + 1,
            totalCount = totalCount,
        )

        // Each summary row becomes a company and employee pair, all under the session's company
        // code. An empty list yields an empty lookup.
        val employeeIds = checkSummaries.map {
            FetchEmployeesInfoRequestDto.Companion.CompanyIdEmployeeId(companyCode, it.employeeId)
        }

        // A failed employee lookup fails the whole result, so summaries are never returned without
        // their employee data.
        val employees = fetchInfoForEmployees(employeeIds, pagination)
            .logApiFailure(
                humanReadableMessage = "Failed to fetch employee info",
                function = ::fetchInfoForEmployees,
            )
            .getOrElse { return Result.failure(it) }

        return Result.success(
            PaginatedCheckSummaries(
                items = checkSummaries.toDomain(employees),
                pagination = nextPagination,
            ),
        )
    }

    /**
     * apiCall wraps the request in a Result, and failures are logged before being passed on.
     */
    private suspend fun fetchPayrollTaxCheckSummaries(
        payrollId: String,
        code: String,
        companyId: String,
        pagination: Pagination,
    ): Result<Response<List<CheckSummaryDto>>> = apiCall {
        api.fetchPayrollTaxChecks(
            companyId = companyId,
            payrollId = payrollId,
            code = code,
            limit = pagination.limit,
            offset = pagination.offset,
        )
    }.logApiFailure(
        humanReadableMessage = "Failed to fetch payroll tax checks",
        function = ::fetchPayrollTaxCheckSummaries,
    )
}
