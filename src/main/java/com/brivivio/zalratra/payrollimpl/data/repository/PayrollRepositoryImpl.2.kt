package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.coredata.api.getTotalCountHeaderOrNull
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.payrollimpl.data.model.toDomain
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedPayrollEarnings
import com.brivivio.zalratra.payrollimpl.domain.model.PayFrequency
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollOverview
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class PayrollRepositoryImpl(
    private val api: PayrollApi,
    private val getUserSessionUseCase: GetUserSessionUseCase
) : PayrollRepository {

    // Total count of approved batches from the last successful fetch.
    private var approvedBatchesCountCache: Int? = null

    override suspend fun getActivePayrollOverviews(): Result<List<PayrollOverview>> {
        // A missing session or company code fails fast, before any network call is made.
        val companyCode = getUserSessionUseCase()?.companyCode
            ?: run {
                return Result.failure(UserSessionNotFoundException())
            }

        // Fetch payrolls and pay schedules in parallel.
        return coroutineScope {
            // Both requests start before either is awaited, so they run concurrently.
            val activePayrollsDeferred = async { apiCall { api.fetchActivePayrolls(companyCode) } }
            val paySchedulesDeferred = async { apiCall { api.fetchActivePaySchedules(companyCode) } }

            val payrollsResult = activePayrollsDeferred.await()
            if (payrollsResult.isFailure) {
                // coroutineScope waits for all of its children before returning, so the unused
                // schedule fetch is cancelled instead of awaited.
                paySchedulesDeferred.cancel()
                // Not null here, because isFailure was checked just above.
                return@coroutineScope Result.failure(payrollsResult.exceptionOrNull()!!)
            }

            val payrolls = payrollsResult.getOrThrow()
                val paySchedulesResult = paySchedulesDeferred.await()
                if (paySchedulesResult.isFailure) {
                    return@coroutineScope Result.failure(paySchedulesResult.exceptionOrNull()!!)
                }
                val paySchedules = paySchedulesResult.getOrThrow()

                // The first schedule with a matching id is used; with no match, payScheduleName
                // stays null.
                val overviews = payrolls.map { payroll ->
                    val relatedSchedule = paySchedules.firstOrNull { schedule ->
                        schedule.id == payroll.payScheduleId
                    }

                    // Off-cycle takes priority over any pay frequency the payroll carries.
                    val frequency = if (payroll.isOffCycle) {
                        PayFrequency.OffCycle
                    } else {
                        payroll.payFrequency?.toDomain() ?: PayFrequency.Unknown
                    }

                    PayrollOverview(
                        payrollId = payroll.id,
                        checkDate = payroll.checkDate,
                        payScheduleName = relatedSchedule?.name,
                        startDate = payroll.periodBegin,
                        endDate = payroll.periodEnd,
                        payFrequency = frequency
                    )
                }

                Result.success(overviews)
        }
    }

    override suspend fun getBatchEarnings(
        payrollId: String,
        batchId: String,
        pagination: Pagination
    ): Result<PaginatedPayrollEarnings> {
        return fetchEarnings(
            payrollId = payrollId,
            batchId = batchId,
            pagination = pagination
        )
    }

    private suspend fun getApprovedBatchesCount(payrollId: String): Result<Int> {
        val companyCode = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        return apiCall {
            val response = api.fetchApprovedBatchesCount(companyCode, payrollId)
            // A non-successful response is thrown as ApiDataException carrying the HTTP status
            // message, rather than having its headers read as a count.
            if (!response.isSuccessful) {
                throw ApiDataException(message = response.message())
            }

            // The cache keeps null when the total-count header is absent, while the caller still
            // receives 0.
            approvedBatchesCountCache = response.getTotalCountHeaderOrNull()
            approvedBatchesCountCache ?: 0
        }
    }

}
