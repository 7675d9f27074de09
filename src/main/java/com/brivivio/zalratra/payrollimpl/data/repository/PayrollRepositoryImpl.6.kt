package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.api.getTotalCountHeaderOrNull
import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.payrollimpl.data.model.PayrollCheckSummariesDto
import com.brivivio.zalratra.payrollimpl.data.model.toDomain
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedPayrollEarnings
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import retrofit2.Response

internal class PayrollRepositoryImpl(
    private val api: PayrollApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : PayrollRepository {

    private suspend fun fetchEarnings(
        payrollId: String,
        batchId: String?,
        pagination: Pagination,
    ): Result<PaginatedPayrollEarnings> {
        // Without a session no request is made; the caller gets UserSessionNotFoundException.
        val companyCode = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        // A null batchId selects the payroll-wide endpoint; otherwise only that batch's checks are
        // requested.
        val result = if (batchId == null) {
            fetchCheckSummaries(
                companyId = companyCode,
                payrollId = payrollId,
                pagination = pagination,
            )
        } else {
            fetchBatchCheckSummaries(
                companyId = companyCode,
                payrollId = payrollId,
                batchId = batchId,
                pagination = pagination,
            )
        }

        // A successful call with a null body is still turned into ApiDataException. A missing
        // total-count header becomes 0. The returned pagination advances one page (page 2 becomes
        // 3), while the employee-info request still gets the original pagination.
        return result
            .fold(
                onSuccess = { response ->
                    val paycheckSummaries = response.body()
                        ?: return Result.failure(
                            ApiDataException(
                                message = "Response body is missing.",
                            ),
                        )
                    val paymentSummariesTotal = response.getTotalCountHeaderOrNull() ?: 0
                    val updatedPagination = pagination.copy(
                        page = pagination.page + 1,
                        total = paymentSummariesTotal,
                    )

                    val companyIdEmployeeIds = paycheckSummaries.map {
                        // Every summary is paired with the session's company code, not a company
                        // taken from the response.
                        FetchEmployeesInfoRequestDto.Companion.CompanyIdEmployeeId(
                            companyId = companyCode,
                            employeeId = it.employeeId,
                        )
                    }

                    // Batch users into a single request
                    fetchInfoForEmployees(
                        companyIdEmployeeIds = companyIdEmployeeIds,
                        pagination = pagination,
                    ).logApiFailure("Failed to fetch employee info", ::fetchEarnings)
                        .fold(
                            onSuccess = { employees ->
                                runCatching {
                                    // Mapping runs inside runCatching so an exception thrown while
                                    // joining summaries to employee info comes back as a logged
                                    // failure instead of escaping the suspend call.
                                    PaginatedPayrollEarnings(
                                        earnings = paycheckSummaries.toDomain(employees),
                                        info = updatedPagination,
                                    )
                                }.logApiFailure(
                                    "Failed to map employee info to check summaries",
                                    ::fetchEarnings,
                                )
                            },
                            onFailure = { Result.failure(it) },
                        )
                },
                onFailure = { Result.failure(it) },
            )
    }

    private suspend fun fetchCheckSummaries(
        companyId: String,
        payrollId: String,
        pagination: Pagination,
    ): Result<Response<List<PayrollCheckSummariesDto>>> {
        // apiCall turns the request into a Result, and failures are logged under this function's
        // reference before being returned.
        return apiCall {
            api.fetchCheckSummaries(
                companyId = companyId,
                payrollId = payrollId,
                limit = pagination.limit,
                offset = pagination.offset,
            )
        }.logApiFailure(
            "Failed to fetch check summaries",
            ::fetchCheckSummaries,
        )
    }

    private suspend fun fetchBatchCheckSummaries(
        companyId: String,
        payrollId: String,
        batchId: String,
        pagination: Pagination,
    ): Result<Response<List<PayrollCheckSummariesDto>>> {
        // Same paging as the payroll-wide call, taken from pagination.limit and pagination.offset.
        return apiCall {
            api.fetchBatchCheckSummaries(
                companyId = companyId,
                payrollId = payrollId,
                batchId = batchId,
                limit = pagination.limit,
                offset = pagination.offset,
            )
        }.logApiFailure(
            "Failed to fetch batch checks",
            ::fetchBatchCheckSummaries,
        )
    }
}
