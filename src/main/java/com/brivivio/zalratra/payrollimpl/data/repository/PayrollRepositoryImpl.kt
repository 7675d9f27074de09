/*
 * Serves the payroll module's data needs by resolving the current session's company code, sending
 * one or more PayrollApi requests through apiCall, mapping the DTOs to domain models and handing
 * back a Result. Failed steps are logged through logApiFailure and passed on unchanged. Some
 * methods, such as getActivePayrollOverviews, getBatches and getPayrollDetail, start their
 * requests concurrently with async inside coroutineScope. Paged fetches return a Pagination moved
 * forward one page, with the total count read from the response header. Check lists are joined
 * with employee info from a second request. The one piece of shared state is
 * approvedBatchesCountCache: getApprovedBatchesCount writes it, and approvedBatchesCount reads it
 * while later pages load.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.totalCountHeaderOrNull
import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto
import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto.Companion.CompanyIdEmployeeId
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.payrollimpl.data.model.BatchKeyDto
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import com.brivivio.zalratra.payrollimpl.data.model.EmployeeInfoDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollBatchDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollCheckSummariesDto
import com.brivivio.zalratra.payrollimpl.data.model.toDomain
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.domain.model.CashRequirements
import com.brivivio.zalratra.payrollimpl.domain.model.DeductionTotals
import com.brivivio.zalratra.payrollimpl.domain.model.GrossEarningTotals
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedBatches
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedCheckSummaries
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedPayrollEarnings
import com.brivivio.zalratra.payrollimpl.domain.model.PayFrequency
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollBatchSummary
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollDetail
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollOverview
import com.brivivio.zalratra.payrollimpl.domain.model.TaxTotal
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import com.brivivio.zalratra.payrollimpl.utils.usd
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlin.reflect.KFunction
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import retrofit2.Response

/**
 * Every request is scoped to the company code of the current user session.
 *
 * PayrollRepositoryImpl provides the payroll module with payroll data,
 * deductions, and related information from the Brivivio API.
 *
 * Every fetch passes the pagination limit and offset through unchanged.
 *
 * Wraps each PayrollApi request in apiCall, logs a failure as a Payroll warning, and hands the
 * Result back whether it failed or not.
 */
internal class PayrollRepositoryImpl(
    private val api: PayrollApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : PayrollRepository {

    // Total count of approved batches from the last successful fetch.
    private var approvedBatchesCountCache: Int? = null

    /**
     * Wraps every batch id in a BatchKeyDto and sends the whole list in one request. For example,
     * ["b1", "b2"] becomes two keys in a single approve call. The Result is Unit, so callers learn
     * only whether the call succeeded.
     */
    override suspend fun approveBatches(
        payrollId: String,
        batchIds: List<String>,
    ) : Result<Unit> {
        // The run block returns from approveBatches itself, so no request is sent when there is no
        // session or no company code.
        val companyCode = getUserSessionUseCase()?.companyCode ?: run {
            return Result.failure(UserSessionNotFoundException())
        }

        return apiCall {
            api.approveBatches(
                companyCode,
                payrollId,
                batchIds.map { BatchKeyDto(it) },
            )
        }.logApiFailure("Failed to approve batches", ::approveBatches)
    }

    /**
     * Builds one PayrollOverview per active payroll and attaches the name of its pay schedule by
     * matching payScheduleId. The payroll result is checked before the schedule result, so a
     * payroll failure is returned even if schedules also failed.
     */
    override suspend fun getActivePayrollOverviews(): Result<List<PayrollOverview>> {
        val companyCode = getUserSessionUseCase()?.companyCode
            ?: run {
                return Result.failure(UserSessionNotFoundException())
            }

        // Fetch payrolls and pay schedules in parallel.
        return coroutineScope {
            // Both deferreds are started before either is awaited, so the two requests overlap.
            // Each deferred holds a Result from apiCall, not a raw value.
            val activePayrollsDeferred = async { apiCall { api.fetchCompanyActivePayrolls(companyCode) } }
            val paySchedulesDeferred = async { apiCall { api.fetchPaySchedules(companyCode) } }

            val payrollsResult = activePayrollsDeferred.await()
            if (payrollsResult.isFailure) {
                // coroutineScope waits for all of its children before it returns. Cancelling the
                // schedules request keeps the function from waiting on a result it would throw
                // away.
                paySchedulesDeferred.cancel()
                // The !! cannot fail here because isFailure was checked on the line above.
                return@coroutineScope Result.failure(payrollsResult.exceptionOrNull()!!)
            }

            val payrolls = payrollsResult.getOrThrow()
                // Schedules are awaited only once payrolls have succeeded. A schedule failure
                // still fails the whole call, even though the payrolls were loaded.
                val paySchedulesResult = paySchedulesDeferred.await()
                if (paySchedulesResult.isFailure) {
                    return@coroutineScope Result.failure(paySchedulesResult.exceptionOrNull()!!)
                }
                val paySchedules = paySchedulesResult.getOrThrow()

                // firstOrNull takes the first schedule whose id matches. When no schedule matches,
                // scheduleName is left null and the payroll is still listed.
                val overviews = payrolls.map { payroll ->
                    val relatedSchedule = paySchedules.firstOrNull { schedule ->
                        schedule.id == payroll.payScheduleId
                    }

                    // The off-cycle flag takes priority over payFrequency. An off-cycle payroll
                    // that reports a weekly frequency still maps to OffCycle, and a regular
                    // payroll with a null frequency maps to Unknown.
                    val frequency = if (payroll.isOffCycle) {
                        PayFrequency.OffCycle
                    } else {
                        payroll.payFrequency?.toDomain() ?: PayFrequency.Unknown
                    }

                    PayrollOverview(
                        id = payroll.id,
                        date = payroll.checkDate,
                        scheduleName = relatedSchedule?.name,
                        periodBegin = payroll.periodBegin,
                        periodEnd = payroll.periodEnd,
                        frequency = frequency
                    )
                }

                Result.success(overviews)
        }
    }

    /**
     * Passes the non-null batchId on, so fetchEarnings always takes the batch check-summaries
     * branch here. getNetEarnings uses the same path.
     */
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

    /**
     * Reads the count from the total-count header of the response, not from its body. As a side
     * effect it stores that header in approvedBatchesCountCache. Both approvedBatchesCount and
     * getPayrollDetail call it, so either one refreshes the cache.
     */
    private suspend fun getApprovedBatchesCount(payrollId: String): Result<Int> {
        val companyCode = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        return apiCall {
            val response = api.fetchApprovedBatchesCount(companyCode, payrollId)
            // A non-successful response is raised as an ApiDataException carrying the response
            // message, inside the apiCall block, instead of reading a header the response may
            // lack.
            if (!response.isSuccessful) {
                throw ApiDataException(message = response.message())
            }

            // The cache keeps the raw header, which can be null, while the value returned falls
            // back to 0. A missing header therefore yields 0 now and leaves no cached value, so
            // the next page fetches the count again.
            approvedBatchesCountCache = response.totalCountHeaderOrNull
            approvedBatchesCountCache ?: 0
        }
    }

    /**
     * The count task is started before the session is checked, and it does its own session lookup
     * through getApprovedBatchesCount unless the cached value is used. The batches request starts
     * only once a company code is found.
     */
    override suspend fun getBatches(payrollId: String, pagination: Pagination): Result<PaginatedBatches> =
        coroutineScope {
            // The approved batches count is loaded in parallel with the batches page and replaces its count.
            val countDeferred = async { approvedBatchesCount(pagination, payrollId) }
            val session = getUserSessionUseCase()
            val companyCode = session?.companyCode ?: return@coroutineScope Result.failure(UserSessionNotFoundException())
            val batchesDeferred = async { fetchBatches(payrollId, companyCode, pagination) }

            // The count is awaited first. onFailure is inline, so return@coroutineScope inside it
            // ends the whole scope with the count's error after the batches request is cancelled.
            val totalCountResult = countDeferred.await()
            totalCountResult.onFailure {
                batchesDeferred.cancel()
                return@coroutineScope Result.failure(it)
            }

            // map changes only a successful batches result; a batches failure passes through
            // unchanged. For example, fetchBatches returns approvedBatchesCount 0 and the count
            // task returns 3, so the returned copy carries 3.
            val totalCount = totalCountResult.getOrThrow()
            val batchesResult = batchesDeferred.await()
                .map { paginatedBatches -> paginatedBatches.copy(approvedBatchesCount = totalCount) }
            batchesResult
        }

    /**
     * Any page above 0 counts as a follow-up page. Every fetch here returns page + 1, so a
     * Pagination passed back after a fetch counts as a next page, while page 0 is a fresh load.
     */
    fun Pagination.isLoadingNextPage() = page > 0

    /**
     * While further pages of the same list load, the cached approved batches count is reused
     * instead of being fetched again for payrollId.
     */
    private suspend fun approvedBatchesCount(pagination: Pagination, payrollId: String): Result<Int> {
        // takeIf keeps the cached value only on a follow-up page. Page 0 always triggers a
        // request; page 2 with a cache of 5 returns Success(5) with no request. Failures are
        // logged under the getBatches name.
        val cached = approvedBatchesCountCache?.takeIf { pagination.isLoadingNextPage() }
        return (cached?.let { Result.success(it) } ?: getApprovedBatchesCount(payrollId))
            .logApiFailure("Failed to fetch approved batches count", ::getBatches)
    }

    private suspend fun fetchBatches(
        payrollId: String,
        companyId: String,
        pagination: Pagination,
    ): Result<PaginatedBatches> {
        // The non-local return in getOrElse exits fetchBatches with the failure that was just
        // logged, so no summary request is made.
        val batchesResponseOrFailure = apiCall {
            api.fetchBatches(
                companyId = companyId,
                payrollId = payrollId,
                limit = pagination.limit,
                offset = pagination.offset,
            )
        }.logApiFailure("Failed to fetch batches", ::fetchBatches)
            .getOrElse { return Result.failure(it) }
        val batches = batchesResponseOrFailure.body()
            ?: return Result.failure(ApiDataException(message = "Response body is missing."))
        // The total comes from the header, or 0 when the header is missing. For example, page 1
        // with a header of 42 gives the next Pagination page 2 and totalCount 42.
        val totalCount = batchesResponseOrFailure.totalCountHeaderOrNull ?: 0

        val newPagination = pagination.copy(page = pagination.page + 1, totalCount = totalCount)

        // The batch keys are joined as-is, without quotes. Keys k1 and k2 give the server filter
        // "batchId in (k1,k2)".
        val filter = batches.joinToString(
            separator = ",",
            transform = PayrollBatchDto::key,
        )

        val batchSummariesDtos = apiCall {
            api.fetchBatchSummaries(
                companyId = companyId,
                payrollId = payrollId,
                filter = "batchId in ($filter)",
            )
        }.logApiFailure("Failed to fetch batch summaries", ::fetchBatches)
            .getOrElse { return Result.failure(it) }

        // The domain batches are built from the page's batch DTOs together with their fetched
        // summaries.
        val batchesModels = toDomain(batches, batchSummariesDtos)

        return Result.success(
            PaginatedBatches(
                batches = batchesModels,
                pagination = newPagination,
                approvedBatchesCount = 0,
            )
        )
    }

    override suspend fun getBatchSummary(
        payrollId: String,
        batchId: String,
    ): Result<PayrollBatchSummary> {
        // This return leaves getBatchSummary itself, which is possible because getCompanyIdOrElse
        // is inline. That is how the lambda meets its String return type without producing a
        // value.
        val companyId = getCompanyIdOrElse {
            return Result.failure(it)
        }
        val filter = "batchId eq '$batchId'"
        return apiCall {
            api.fetchBatchSummaries(companyId, payrollId, filter).single().toDomain()
        }.logApiFailure("Failed to fetch batch summary", ::getBatchSummary)
    }

    /**
     * Inline, so a caller's lambda can return from the caller. The lambda receives a
     * UserSessionNotFoundException and must either produce a String or leave the caller.
     */
    private suspend inline fun getCompanyIdOrElse(throwable: (Throwable) -> String): String =
        getUserSessionUseCase()?.companyCode ?: throwable(UserSessionNotFoundException())

    /**
     * Combines the approved batch count, the payroll summary and the cash requirements into one
     * PayrollDetail. Calling getApprovedBatchesCount here also refreshes
     * approvedBatchesCountCache.
     */
    override suspend fun getPayrollDetail(payrollId: String): Result<PayrollDetail> {
        val companyId = getCompanyIdOrElse {
            return Result.failure(it)
        }
        // The three requests run in parallel; the first failure becomes the returned failure.
        return coroutineScope {
            val approvedBatchesDeferred = async {
                getApprovedBatchesCount(payrollId)
            }
            val summaryDeferred = async {
                apiCall {
                    api.fetchPayrollSummary(companyId, payrollId)
                }
            }
            val cashRequirementsDeferred = async {
                apiCall {
                    api.fetchCashRequirements(companyId, payrollId)
                }
            }
            // The awaits run in a fixed order: count, then summary, then cash. If both summary and
            // cash fail, the summary's exception is the one runCatching returns, because it is
            // awaited first.
            runCatching {
                val approvedBatchesCount = approvedBatchesDeferred.await().getOrThrow()
                val summary = summaryDeferred.await().getOrThrow()
                val cashRequirements = cashRequirementsDeferred.await().getOrThrow()

                // The cash total comes from the domain-mapped cash requirements, while the summary
                // amounts are converted with the usd extension.
                val totalAmount = cashRequirements.toDomain().totalAmount
                // Live and direct-deposit checks are added together. For example, 10 live and 25
                // direct-deposit checks give checksCount 35.
                val checkCount = summary.checkCounts.live + summary.checkCounts.directDeposit
                PayrollDetail(
                    cashRequirementsAmount = totalAmount,
                    totalBatches = summary.batchCount,
                    approvedBatches = approvedBatchesCount,
                    checksCount = checkCount,
                    employeesCount = summary.employeeCount,
                    grossEarnings = summary.cashAmounts.gross.usd,
                    hours = summary.hours,
                    netEarnings = summary.cashAmounts.net.usd,
                    deductions = summary.cashAmounts.deductions.usd,
                    taxes = summary.cashAmounts.taxes.usd,
                )
            }
        }
    }

    /**
     * Returns the gross earnings totals of the whole payroll or of one batch. When memo entries
     * are included, a null filter is passed.
     */
    override suspend fun getGrossEarningsTotals(
        payrollId: String,
        batchId: String?,
        includeMemo: Boolean
    ): Result<List<GrossEarningTotals>> {
        val companyCode = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        // Memo entries are filtered out on the server unless explicitly requested
        val filter = if (includeMemo) null else "isMemo eq false"

        // A null batchId selects the payroll-wide endpoint, and any other value selects that
        // batch. Both branches map each DTO to the domain and log failures under
        // getGrossEarningsTotals.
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

    /**
     * Same pipeline as getBatchEarnings, but batchId may be null here, and null selects the
     * payroll-wide check summaries.
     */
    override suspend fun getNetEarnings(
        payrollId: String,
        batchId: String?,
        pagination: Pagination
    ): Result<PaginatedPayrollEarnings> = fetchEarnings(payrollId, batchId, pagination)

    private suspend fun fetchEarnings(
        payrollId: String,
        batchId: String?,
        pagination: Pagination,
    ): Result<PaginatedPayrollEarnings> {
        val companyCode = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        // Both helpers log their own failures, so the onFailure branch below does not log again.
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

        // fold is inline, so the return inside onSuccess exits fetchEarnings with a missing-body
        // failure.
        return result
            .fold(
                onSuccess = { response ->
                    val paycheckSummaries = response.body()
                        ?: return Result.failure(
                            ApiDataException(
                                message = "Response body is missing.",
                            ),
                        )
                    val paymentSummariesTotal = response.totalCountHeaderOrNull ?: 0
                    val updatedPagination = pagination.copy(
                        page = pagination.page + 1,
                        totalCount = paymentSummariesTotal,
                    )

                    val companyIdEmployeeIds = paycheckSummaries.map {
                        // One entry is built per check, so an employee with two checks is listed
                        // twice in the employee request.
                        FetchEmployeesInfoRequestDto.Companion.CompanyIdEmployeeId(
                            companyId = companyCode,
                            employeeId = it.employeeId,
                        )
                    }

                    // Batch users into a single request
                    fetchInfoForEmployees(
                        employeeIds = companyIdEmployeeIds,
                        pagination = pagination,
                    ).logApiFailure("Failed to fetch employee info", ::fetchEarnings)
                        .fold(
                            onSuccess = { employees ->
                                runCatching {
                                    // runCatching turns an exception raised while pairing checks
                                    // with employees into a logged failure, instead of letting it
                                    // propagate to the caller.
                                    PaginatedPayrollEarnings(
                                        payrollEarnings = toDomain(paycheckSummaries, employees),
                                        pagination = updatedPagination,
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

    /**
     * Returns the raw Response so the caller can read both the body and the total-count header.
     * limit and offset are passed straight from the Pagination.
     */
    private suspend fun fetchCheckSummaries(
        companyId: String,
        payrollId: String,
        pagination: Pagination,
    ): Result<Response<List<PayrollCheckSummariesDto>>> {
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

    /**
     * Batch counterpart of fetchCheckSummaries. It also returns the raw Response, so the header
     * stays readable.
     */
    private suspend fun fetchBatchCheckSummaries(
        companyId: String,
        payrollId: String,
        batchId: String,
        pagination: Pagination,
    ): Result<Response<List<PayrollCheckSummariesDto>>> {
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

    /**
     * Sends every id in one request built by FetchEmployeesInfoRequestDto.create and passes
     * pagination.limit as the second argument. It does not log; both callers log the failure
     * themselves.
     */
    private suspend fun fetchInfoForEmployees(
        employeeIds: List<CompanyIdEmployeeId>,
        pagination: Pagination
    ): Result<List<EmployeeInfoDto>> = apiCall {
        api.fetchInfoForEmployees(
            FetchEmployeesInfoRequestDto.create(employeeIds),
            pagination.limit
        )
    }

    /**
     * Returns the tax totals of the whole payroll or of one batch. When employer taxes are
     * included, a null category filter is passed. A null batchId takes the early return to the
     * payroll-wide endpoint.
     */
    override suspend fun getTaxTotals(
        payrollId: String,
        batchId: String?,
        includeEmployerTaxes: Boolean
    ): Result<List<TaxTotal>> {
        val companyCode = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        // Without employer taxes, only employee taxes are requested
        val taxCategory = if (includeEmployerTaxes) null else "isEmployeeTax eq true"

        if (batchId == null) {
            return apiCall { api.fetchTaxTotals(companyCode, payrollId, taxCategory).map { it.toDomain() } }
                .logApiFailure("Failed to fetch tax totals", ::getTaxTotals)
        }

        return apiCall { api.fetchBatchTaxTotals(companyCode, payrollId, batchId, taxCategory).map { it.toDomain() } }
            .logApiFailure("Failed to fetch batch tax totals", ::getTaxTotals)
    }

    /**
     * Returns the body, or whatever onFailure produces when it is given an ApiDataException for a
     * missing body. It is not inline, so onFailure cannot return from a caller.
     */
    private fun <T> Response<T>.getBodyOrElse(onFailure: (exception: Throwable) -> T) =
        body() ?: onFailure(ApiDataException(message = "Response body is missing."))

    /**
     * Unlike the gross earnings and tax totals, no filter argument is sent for deductions.
     */
    override suspend fun getDeductionTotals(
        payrollId: String,
        batchId: String?
    ): Result<List<DeductionTotals>> {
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
     * Passes a third argument to fetchCashRequirements that getPayrollDetail leaves out, so the
     * two methods may receive different response contents.
     */
    override suspend fun getCashRequirements(payrollId: String): Result<CashRequirements> {
        val companyId = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        return apiCall { api.fetchCashRequirements(companyId, payrollId, "*,bankingSummary").toDomain() }
            .logApiFailure("Failed to fetch cash requirements", ::getCashRequirements)
    }
    /**
     * For each paging call, fetchTotalsCheckSummaries invokes the lambda once. A null batchId
     * picks the payroll gross earnings checks, and a non-null one picks that batch's.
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
                fetchPayrollGrossEarningsCheckSummaries(payrollId, code, companyId, pagination)
            } else {
                fetchBatchGrossEarningsCheckSummaries(payrollId, batchId, code, companyId, pagination)
            }
        }
    }

    /**
     * The deduction code is passed on as deductionCode, and fetchDeductionCheckSummaryResponse
     * chooses between the payroll and batch endpoints.
     */
    override suspend fun getDeductionCheckSummaries(
        payrollId: String,
        code: String,
        batchId: String?,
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

    /**
     * Same shape as getDeductionCheckSummaries, but for tax checks through
     * fetchTaxCheckSummaryResponse.
     */
    override suspend fun getTaxCheckSummaries(
        payrollId: String,
        code: String,
        batchId: String?,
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

    // A null batchId selects the payroll-wide deduction checks, a non-null one that batch's.
    private suspend fun fetchDeductionCheckSummaryResponse(
        batchId: String?,
        payrollId: String,
        deductionCode: String,
        pagination: Pagination,
        companyId: String,
    ): Result<Response<List<CheckSummaryDto>>> = if (batchId == null) {
        fetchPayrollDeductionCheckSummaries(payrollId, deductionCode, companyId, pagination)
    } else {
        fetchBatchDeductionCheckSummaries(payrollId, batchId, deductionCode, companyId, pagination)
    }

    // A null batchId selects the payroll-wide tax checks, a non-null one that batch's.
    private suspend fun fetchTaxCheckSummaryResponse(
        batchId: String?,
        payrollId: String,
        code: String,
        pagination: Pagination,
        companyId: String,
    ): Result<Response<List<CheckSummaryDto>>> = if (batchId == null) {
        fetchPayrollTaxCheckSummaries(payrollId, code, companyId, pagination)
    } else {
        fetchBatchTaxCheckSummaries(payrollId, batchId, code, companyId, pagination)
    }

    private suspend fun fetchTotalsCheckSummaries(
        pagination: Pagination,
        fetchSummaryResponse: suspend (companyId: String) -> Result<Response<List<CheckSummaryDto>>>,
    ): Result<PaginatedCheckSummaries> {
        val session = getUserSessionUseCase()
        val companyCode = session?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        // The fetch helpers have already logged this failure, so it is returned here without
        // logging again.
        val response = fetchSummaryResponse(companyCode).getOrElse { return Result.failure(it) }
        val checkSummaries = response.body()
            ?: return Result.failure(ApiDataException(message = "Response body is missing."))

        val totalCount = response.totalCountHeaderOrNull ?: 0

        // Advance to the next page and keep the total count reported by the server.
        val nextPagination = pagination.copy(
            page = pagination.page + 1,
            totalCount = totalCount,
        )

        val employeeIds = checkSummaries.map {
            FetchEmployeesInfoRequestDto.Companion.CompanyIdEmployeeId(companyCode, it.employeeId)
        }

        // An employee-info failure is logged under the fetchInfoForEmployees name and ends the
        // call, so no partial list of checks is returned.
        val employees = fetchInfoForEmployees(employeeIds, pagination)
            .logApiFailure(
                humanReadableMessage = "Failed to fetch employee info",
                function = ::fetchInfoForEmployees,
            )
            .getOrElse { return Result.failure(it) }

        return Result.success(
            PaginatedCheckSummaries(
                checks = checkSummaries.toDomain(employees),
                pagination = nextPagination,
            ),
        )
    }

    /**
     * Uses named arguments, so the order of the code, limit and offset strings cannot be swapped
     * by mistake.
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

    // Fetches the tax checks of a batch; a failed call is logged together with a reference to this function.
    private suspend fun fetchBatchTaxCheckSummaries(
        payrollId: String,
        batchId: String,
        code: String,
        companyId: String,
        pagination: Pagination,
    ): Result<Response<List<CheckSummaryDto>>> {
        // Arguments are positional, and several are Strings. Their order of company, payroll,
        // batch, code, limit and offset must match PayrollApi.fetchBatchTaxChecks, or values are
        // swapped without a compile error.
        val response = apiCall {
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

    private suspend fun fetchPayrollDeductionCheckSummaries(
        payrollId: String,
        code: String,
        companyId: String,
        pagination: Pagination,
    ): Result<Response<List<CheckSummaryDto>>> {
        val response = apiCall {
            // The order company, payroll, code, limit and offset is positional and must match
            // PayrollApi.fetchPayrollDeductionChecks.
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
            // The order company, payroll, batch, code, limit and offset is positional and must
            // match PayrollApi.fetchBatchDeductionChecks.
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

    private suspend fun fetchPayrollGrossEarningsCheckSummaries(
        payrollId: String,
        code: String,
        companyId: String,
        pagination: Pagination,
    ): Result<Response<List<CheckSummaryDto>>> {
        return apiCall {
            // The order company, payroll, code, limit and offset is positional and must match
            // PayrollApi.fetchPayrollGrossEarningsChecks.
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
            // The order company, payroll, batch, code, limit and offset is positional and must
            // match PayrollApi.fetchBatchGrossEarningsChecks.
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
        // The warning reads, for example, "Failed to fetch batches:
        // PayrollRepositoryImpl#fetchBatches: " followed by the exception's toString. A success is
        // not logged.
        exceptionOrNull()?.let { e ->
            Logger.warning(
                "$humanReadableMessage: PayrollRepositoryImpl#${function.name}: $e",
                LogCategory.Payroll,
            )
        }
        // Returns the same Result object, so calls such as getOrElse or fold can be chained
        // straight after logging.
        return this
    }
}
