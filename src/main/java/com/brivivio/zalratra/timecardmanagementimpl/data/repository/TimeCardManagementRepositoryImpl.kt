/*
 * Serves time card data for the manager views and the user's own time card. It fetches from the
 * time card API, caches results in state flows and keeps recent employee searches in local
 * storage. getEmployeeTimeCardHome caches the home result and reuses it until a refresh is forced
 * or flagged. fetchEmployeeTimeCards asks FetchEmployeeTimeCardsHandler which pay periods to load
 * and marks them as loading. It then calls the API with the stored page token and hands the
 * outcome back to the handler to merge. The payroll lock, lockout edit and pay adjustment flows
 * are shared: the home call and both single time card calls write them, so the latest successful
 * response decides their value. fetchEmployeeTimeCards passes the cached home data to the handler,
 * so calling it before the home fetch gives the handler null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.coredata.api.nextTokenOrNull
import com.brivivio.zalratra.coredata.remote.error.getOrThrow
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.EmployeeTimeCardsDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.EmployeeTimeCardsRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.extensions.parsePeriodId
import com.brivivio.zalratra.timecardmanagementimpl.data.extensions.queryValue
import com.brivivio.zalratra.timecardmanagementimpl.data.remote.TimeCardManagementApi
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.TimeCardManagementStorage
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.TimeCardManagementStorageKeys
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.persistence.EmployeeRecentSearchesLocalDataSource
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.createContextLogAttribute
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.logApiFailure
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeLevel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeTimeCardHome
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayAdjustmentAvailability
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCardPeriods
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.getSelectedEmployeeLevelFilterOption
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.getSelectedStatusFilterOptions
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.toEmployeeLevel
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardManagementRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.reflect.KFunction
import kotlin.time.Duration.Companion.hours

// Recent searches older than this are refreshed from the backend
private val employeeDetailOutdatedThreshold = 8.hours

internal class TimeCardManagementRepositoryImpl(
    private val timeCardManagementApi: TimeCardManagementApi,
    private val employeeRecentSearchesLocalDataSource: EmployeeRecentSearchesLocalDataSource,
    private val timeCardManagementStorage: Storage<TimeCardManagementStorageKeys>,
    private val fetchEmployeeTimeCardsHandler: FetchEmployeeTimeCardsHandler,
    private val dataNeedsRefreshRepository: DataNeedsRefreshRepository,
    apiEnvironmentRepository: ApiEnvironmentRepository
) : TimeCardManagementRepository {

    /**
     * Read on first access rather than at construction, so every later mapping in this instance
     * uses the environment that was selected at that moment.
     */
    private val imageBaseUrl: String by lazy {
        apiEnvironmentRepository.selectedApiEnvironment.imageUrl
    }

    /**
     * Starts unlocked until a home, employee time card or my time card response sets it.
     */
    private val _isPayrollLocked = MutableStateFlow(false)
    override val isPayrollLocked: StateFlow<Boolean> = _isPayrollLocked.asStateFlow()

    /**
     * Defaults to allowing edits until a response reports the permission.
     */
    private val _canEditInPayrollLockout = MutableStateFlow(true)
    override val canEditInPayrollLockout: StateFlow<Boolean> = _canEditInPayrollLockout.asStateFlow()

    private val _payAdjustmentAvailability =
        MutableStateFlow(PayAdjustmentAvailability(flatRateAvailable = false, pieceRateAvailable = false))
    override val payAdjustmentAvailability: StateFlow<PayAdjustmentAvailability> =
        _payAdjustmentAvailability.asStateFlow()

    /**
     * Null means the home has never been requested. A failed result is stored here as well, and
     * the cache check returns it the same way as a success.
     */
    private val _timeCardHomeDataFlow =
        MutableStateFlow<Result<EmployeeTimeCardHome>?>(null)
    override val timeCardHomeDataFlow: StateFlow<Result<EmployeeTimeCardHome>?> =
        _timeCardHomeDataFlow.asStateFlow()

    private val _employeeTimeCardPeriods =
        MutableStateFlow(EmployeeTimeCardPeriods(null))
    private val employeeTimeCardPeriods: StateFlow<EmployeeTimeCardPeriods> =
        _employeeTimeCardPeriods.asStateFlow()

    override fun getEmployeeTimeCardPeriods(): Flow<EmployeeTimeCardPeriods> = employeeTimeCardPeriods

    /**
     * Null both before the first fetch and when the last fetch failed.
     */
    override val timeCardHomeData: EmployeeTimeCardHome?
        get() = timeCardHomeDataFlow.value?.getOrNull()

    override fun getRecentSearches(): Flow<List<EmployeeSearch>?> =
        employeeRecentSearchesLocalDataSource.flow

    override suspend fun getEmployeeTimeCardHome(
        employeeLevel: EmployeeLevel,
        payrollPolicyIds: List<String>,
        forceRefresh: Boolean
    ): Result<EmployeeTimeCardHome> {
        // Returns the cached result without any network call when one exists and no refresh was
        // asked for or flagged.
        getEmployeeTimeCardHomeIfUpToDate(forceRefresh)?.let { return it }

        val employeeTimeCardHome = apiCall {
            // Joins the ids with commas, so ["a", "b"] becomes "a,b". An empty list sends null
            // instead of an empty string.
            val payrollPolicyIdsString =
                payrollPolicyIds.joinToString(",").takeIf { payrollPolicyIds.isNotEmpty() }

            timeCardManagementApi.fetchEmployeeTimeCardHome(
                policyIds = payrollPolicyIdsString,
                employeeLevel = employeeLevel.rawValue,
                logAttributes = createContextLogAttribute(isMyTimeCardView = false)
            )
        }.onSuccess {
            // The refresh flag is cleared only after a successful fetch, so a failure leaves any
            // pending refresh in place.
            dataNeedsRefreshRepository.timeCardHomeDataNeedsRefresh = false
            _isPayrollLocked.value = it.isPayrollLocked
            _canEditInPayrollLockout.value = it.permissions.canEditInPayrollLockout
        }.fold(
            onSuccess = { Result.success(it.toDomain()) },
            onFailure = { Result.failure(it) }
        ).also {
            // Success and failure are both published before logging, so collectors of
            // timeCardHomeDataFlow see every outcome.
            _timeCardHomeDataFlow.value = it
        }

        // Logs only failures and returns the same result unchanged.
        return employeeTimeCardHome.logApiFailure(
            humanReadableMessage = "Failed to fetch Employee Timecard Home",
            function = ::getEmployeeTimeCardHome
        )
    }

    /**
     * Returns non-null only when a result exists, forceRefresh is false and no refresh is flagged.
     */
    private fun getEmployeeTimeCardHomeIfUpToDate(forceRefresh: Boolean): Result<EmployeeTimeCardHome>? {
        timeCardHomeDataFlow.value?.let {
            if (!forceRefresh && !dataNeedsRefreshRepository.timeCardHomeDataNeedsRefresh) {
                return it
            }
        }
        return null
    }

    override suspend fun fetchEmployeeTimeCards(
        filters: List<FilterModel>,
        payPeriodType: PayPeriodType,
        fetchType: FetchType
    ) {
        if (isEmployeeTimeCardsRefreshNotNecessary(fetchType)) {
            return
        }

        // A forced initial load discards every loaded period, so the handler computes from an
        // empty state and no old page token is reused.
        if (fetchType is FetchType.Initial && fetchType.forceFetch) {
            _employeeTimeCardPeriods.value = EmployeeTimeCardPeriods(null)
        }

        // This local value shadows the property of the same name, so the property is reached below
        // through this.employeeTimeCardPeriods, meaning the live flow value.
        val employeeTimeCardPeriods = fetchEmployeeTimeCardsHandler.calculatePayPeriodsBasedOnFilters(
            employeeTimeCardPeriods.value,
            filters,
            payPeriodType,
            fetchType,
            timeCardHomeData
        )

        // Null means the handler found no pay periods to load for this fetch type.
        val payPeriodIds =
            fetchEmployeeTimeCardsHandler.calculatePayPeriodIds(employeeTimeCardPeriods, fetchType)

        // Publishes the loading marker before the network call so the UI can show progress for
        // those periods.
        _employeeTimeCardPeriods.value = if (payPeriodIds != null) {
            fetchEmployeeTimeCardsHandler.setPayPeriodToLoading(employeeTimeCardPeriods, payPeriodIds)
        } else {
            employeeTimeCardPeriods
        }

        if (payPeriodIds == null) return

        // Without a selected employee level no request is made. The computed periods are published
        // again without the loading marker.
        val employeeLevel = filters.getSelectedEmployeeLevelFilterOption()?.toEmployeeLevel() ?: run {
            _employeeTimeCardPeriods.value = employeeTimeCardPeriods
            return
        }

        // Keeps the decoded body together with the pagination token, which is read from the raw
        // response rather than from the body.
        class ResponseWithNextPageToken(
            val data: EmployeeTimeCardsDto,
            val nextPageToken: String?
        )

        // The page token comes from the period already stored under this key. After a forced
        // initial reset that period is absent, so the first page is requested.
        val apiCallResult = apiCall {
            timeCardManagementApi.fetchEmployeeTimeCards(
                employeeLevel = employeeLevel.rawValue,
                nextPageToken = this.employeeTimeCardPeriods.value.payPeriods?.get(payPeriodIds)?.employeeTimeCards?.nextPageToken,
                requestBody = EmployeeTimeCardsRequestDto(
                    payPeriodIds = payPeriodIds.map(PayPeriodId::value),
                    status = filters.getSelectedStatusFilterOptions().map { it.queryValue }
                ),
                logAttributes = createContextLogAttribute(isMyTimeCardView = false)
            ).let {
                // getOrThrow throws for an error response, so the block yields no value in that
                // case.
                ResponseWithNextPageToken(
                    data = it.getOrThrow(),
                    nextPageToken = it.nextTokenOrNull
                )
            }
        }.onSuccess {
            // Cleared only on success, mirroring the home refresh flag.
            dataNeedsRefreshRepository.employeeTimeCardPeriodsNeedsRefresh = false
        }.fold(
            onSuccess = {
                Result.success(
                    it.data.toDomain(nextPageToken = it.nextPageToken, imageBaseUrl = imageBaseUrl)
                )
            },
            onFailure = { Result.failure(it) }
        )

        // Merges with the live flow value instead of the local snapshot, so changes published
        // while the call was suspended are kept. Failures are also handed to the handler so it can
        // update the loading periods.
        _employeeTimeCardPeriods.value = fetchEmployeeTimeCardsHandler.updatePayPeriod(
            employeeTimeCardPeriods = this.employeeTimeCardPeriods.value,
            apiResult = apiCallResult.logApiFailure(
                humanReadableMessage = "Failed to fetch Employee Timecards",
                function = ::fetchEmployeeTimeCards
            ),
            payPeriodIds = payPeriodIds,
            fetchType = fetchType
        )
    }

    /**
     * True only for a non-forced initial fetch with no refresh flagged and at least one loaded
     * period. For example, reopening the list with periods already loaded does nothing, while any
     * other fetch type always proceeds.
     */
    private fun isEmployeeTimeCardsRefreshNotNecessary(fetchType: FetchType) =
        fetchType is FetchType.Initial
            && !fetchType.forceFetch
            && !dataNeedsRefreshRepository.employeeTimeCardPeriodsNeedsRefresh
            && !employeeTimeCardPeriods.value.payPeriods.isNullOrEmpty()

    override suspend fun getEmployeeTimeCard(
        payPeriodId: PayPeriodId?,
        employeeAndCompanyId: EmployeeAndCompanyId
    ): Result<EmployeeTimeCard> =
        apiCall {
            timeCardManagementApi.fetchEmployeeTimeCard(
                companyId = employeeAndCompanyId.companyId,
                employeeId = employeeAndCompanyId.employeeId,
                periodId = payPeriodId?.value.parsePeriodId(),
                logAttributes = createContextLogAttribute(isMyTimeCardView = false)
            ).also { dto ->
                val adjustments = dto.timeCard.daysWorked
                    .flatMap { it.adjustments.orEmpty() }
                // Adjustments from every worked day are flattened into one list. Days whose
                // adjustments are null add nothing.
                timeCardManagementStorage.store(TimeCardManagementStorage.Adjustments, adjustments)
                _isPayrollLocked.value = dto.isPayrollLocked
                _payAdjustmentAvailability.value = dto.payAdjustmentAvailability.toDomain()
                _canEditInPayrollLockout.value = dto.timeCard.settings.canEditInPayrollLockout
            }.toDomain(imageBaseUrl)
        }.logApiFailure(
            humanReadableMessage = "Failed to fetch Employee Timecard",
            function = ::getEmployeeTimeCard
        )

    /**
     * Unlike getEmployeeTimeCard, the raw pay period value is passed through without
     * parsePeriodId.
     */
    override suspend fun getMyTimeCard(payPeriodId: PayPeriodId?): Result<EmployeeTimeCard> =
        apiCall {
            // Flags the log context as the user's own time card view.
            timeCardManagementApi.fetchMyTimeCard(
                payPeriodId = payPeriodId?.value,
                logAttributes = createContextLogAttribute(isMyTimeCardView = true)
            )
        }.onSuccess { dto ->
            val adjustments = dto.timeCard.daysWorked.flatMap { it.adjustments.orEmpty() }
            // Overwrites the same Adjustments key that getEmployeeTimeCard writes, so the last
            // time card opened wins.
            timeCardManagementStorage.store(TimeCardManagementStorage.Adjustments, adjustments)

            _isPayrollLocked.value = dto.isPayrollLocked
            _payAdjustmentAvailability.value = dto.payAdjustmentAvailability.toDomain()
            _canEditInPayrollLockout.value = dto.timeCard.settings.canEditInPayrollLockout
        }.fold(
            onSuccess = { Result.success(it.toDomain(imageBaseUrl = imageBaseUrl)) },
            onFailure = { Result.failure(it) }
        ).logApiFailure(
            humanReadableMessage = "Failed to get My Timecard",
            function = ::getMyTimeCard
        )

    /**
     * Results are not cached or saved here; adding an entry to recent searches happens only
     * through save.
     */
    override suspend fun searchEmployeeTimeCard(
        searchText: String,
        supplyDirectReports: Boolean
    ): Result<List<EmployeeSearch>> =
        apiCall {
            timeCardManagementApi.searchEmployeeTimeCard(
                searchText = searchText,
                supplyDirectReports = supplyDirectReports,
                logAttributes = createContextLogAttribute(isMyTimeCardView = false)
            )
        }.fold(
            onSuccess = { Result.success(it.map { employeeSearchDto -> employeeSearchDto.toDomain() }) },
            onFailure = { Result.failure(it) }
        ).logApiFailure(
            humanReadableMessage = "Failed to search Employee Timecard",
            function = ::searchEmployeeTimeCard
        )

    override suspend fun refreshRecentSearchesEmployeeData() {
        coroutineScope {
            // Only entries older than eight hours are refreshed; an empty result returns before
            // any network call.
            val outdatedEmployees = employeeRecentSearchesLocalDataSource.getOutdated(employeeDetailOutdatedThreshold)

            if (outdatedEmployees.isEmpty()) return@coroutineScope

            // An API failure quietly ends the refresh and leaves local data as it was.
            val employeesInfo = apiCall {
                fetchRecentSearchesEmployeeInfo(timeCardManagementApi, outdatedEmployees)
            }.getOrElse { return@coroutineScope }

            val employees: List<EmployeeSearch> =
                employeesInfo.map { dto -> dto.toDomain(imageBaseUrl) }

            // Employees the backend no longer returns are dropped from recent searches
            val outdatedIds = outdatedEmployees.map(EmployeeSearch::id).toSet()
            // For example, outdated ids {a, b, c} and response ids {a, c} delete b, then refresh a
            // and c.
            val responseIds = employees.map(EmployeeSearch::id).toSet()
            val missingIds = outdatedIds - responseIds
            if (missingIds.isNotEmpty()) {
                employeeRecentSearchesLocalDataSource.delete(missingIds.toList())
            }

            // Runs after the delete, so only employees the backend still returned are refreshed.
            employeeRecentSearchesLocalDataSource.updateEmployeeData(employees)
        }
    }

    /**
     * These three methods pass straight through to the local data source with no network access.
     */
    override suspend fun save(employeeSearch: EmployeeSearch) {
        employeeRecentSearchesLocalDataSource.save(employeeSearch)
    }

    override suspend fun updateEmployeeData(data: List<EmployeeSearch>) {
        employeeRecentSearchesLocalDataSource.updateEmployeeData(data)
    }

    override suspend fun deleteEmployee(id: String) {
        employeeRecentSearchesLocalDataSource.delete(id)
    }

    /**
     * Fixes the log tag to this class, so callers only supply the message and the function
     * reference.
     */
    private fun <T> Result<T>.logApiFailure(
        humanReadableMessage: String,
        function: KFunction<Any>
    ): Result<T> = logApiFailure("TimeCardManagementRepositoryImpl", humanReadableMessage, function)
}
