package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiAuthorization
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.model.HttpMethodDto
import com.brivivio.zalratra.coredata.remote.HateoasApiHandler
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.toDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.toAdjustmentApprovalDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.toTimeEntryApprovalDto
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.createTimeCardApprovingLogAttribute
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.logApiFailure as logApiFailureUtil
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeTimeCardFetchResult
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Link
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardApprovalLogData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.TimeCardState
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.EmployeeTimeCardRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardManagementRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlin.reflect.KFunction

@Suppress("TooManyFunctions")
internal class EmployeeTimeCardRepositoryImpl(
    private val timeCardManagementRepository: TimeCardManagementRepository,
    private val dataNeedsRefreshRepository: DataNeedsRefreshRepository,
    private val apiAuthorization: ApiAuthorization,
    private val hateoasApiHandler: HateoasApiHandler,
) : EmployeeTimeCardRepository {
    // payPeriodId to map of employeeAndCompanyId to TimeCardState.
    private val timeCards: MutableStateFlow<Map<PayPeriodId, Map<EmployeeAndCompanyId, TimeCardState>>> =
        MutableStateFlow(emptyMap())

    /**
     * Ids with no entry are dropped, and the result keeps the order of employeeAndCompanyIds.
     * distinctUntilChanged stops re-emission when only other pay periods or employees change.
     */
    override fun getTimeCards(payPeriodId: PayPeriodId, employeeAndCompanyIds: List<EmployeeAndCompanyId>): Flow<List<TimeCardState>> =
        timeCards.map { it[payPeriodId].orEmpty() }
            .map { payPeriodTimeCards -> employeeAndCompanyIds.mapNotNull { payPeriodTimeCards[it] } }
            .distinctUntilChanged()

    /**
     * Returns null for missing, Loading and Error states. A Loaded card is returned even while
     * isRefreshing is true.
     */
    override fun getTimeCard(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
    ): TimeCard? = ((timeCards.value[payPeriodId] ?: mapOf())[employeeAndCompanyId] as? TimeCardState.Loaded)?.timeCard

    override suspend fun fetchTimeCard(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        fetchType: FetchType.FirstPage,
        isMyTimeCardView: Boolean,
    ): EmployeeTimeCardFetchResult {
        val existingEmployeeTimeCard = timeCards.value[payPeriodId] ?: mapOf()
        // Returning here stops a second caller from starting a duplicate request while this card
        // is Loading. The check must come before the Loading state is written below, or every call
        // would see its own Loading entry.
        if (existingEmployeeTimeCard[employeeAndCompanyId] is TimeCardState.Loading) {
            return EmployeeTimeCardFetchResult.AlreadyLoading
        }

        // This must run before the fetch. For a non-forced Initial fetch a Loaded card stays
        // Loaded, so performInitialFetch finds it and returns Success without a network call. A
        // forced fetch replaces it with Loading, so it always refetches.
        updateCacheWithLoadingStateIfNeeded(payPeriodId, employeeAndCompanyId, fetchType)

        return fetchFromCacheOrRepository(payPeriodId, employeeAndCompanyId, fetchType, isMyTimeCardView)
    }

    override suspend fun approveTimeCardTimeEntries(
        timeEntryApprovals: TimeCardApprovals.TimeEntry,
        logData: TimeCardApprovalLogData,
    ): Result<Unit> =
        approveTimeCardEntry(
            link = timeEntryApprovals.link,
            requestBody = timeEntryApprovals.details.map { it.toTimeEntryApprovalDto() },
            logData = logData,
        ).logApiFailure("Failed to approve time entries", ::approveTimeCardTimeEntries)

    override suspend fun approveTimeCardAdjustments(
        adjustmentApprovals: TimeCardApprovals.Adjustment,
        logData: TimeCardApprovalLogData,
    ): Result<Unit> =
        approveTimeCardEntry(
            link = adjustmentApprovals.link,
            requestBody = adjustmentApprovals.details.map { it.toAdjustmentApprovalDto() },
            logData = logData,
        ).logApiFailure("Failed to approve adjustments", ::approveTimeCardAdjustments)

    /**
     * Both approval paths share this request. The cache invalidation runs only when the call
     * succeeds, so a failed approval leaves refresh flags untouched.
     */
    private suspend inline fun <reified T> approveTimeCardEntry(
        link: Link,
        requestBody: T,
        logData: TimeCardApprovalLogData,
    ): Result<Unit> =
        apiCall {
            // Methods that convert to Unknown are logged, and the request below is still sent with
            // that method.
            val method = link.method.toDto()
            if (method == HttpMethodDto.Unknown) {
                Logger.error(
                    "Failed to send link due to failed method conversion for type: \\(link.type).",
                    LogCategory.TimeCardManagement,
                )
            }
            hateoasApiHandler.sendRequest<T, Unit>(
                Auth.SentinetGateway,
                method,
                apiAuthorization.getUrlFor(BaseUrl.SentinetGateway),
                link.href,
                requestBody,
                createTimeCardApprovingLogAttribute(logData),
            )
        }.invalidateCacheOnSuccess(dataNeedsRefreshRepository)

    override fun clearCache() {
        // This drops every pay period, so all getTimeCards collectors receive empty lists until
        // the next fetch.
        timeCards.value = emptyMap()
    }

    private suspend fun fetchFromCacheOrRepository(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        fetchType: FetchType.FirstPage,
        isMyTimeCardView: Boolean,
    ): EmployeeTimeCardFetchResult =
        when (fetchType) {
            is FetchType.Initial -> performInitialFetch(fetchType.forceFetch, payPeriodId, employeeAndCompanyId, isMyTimeCardView)
            is FetchType.PullToRefresh -> startDataFetch(payPeriodId, employeeAndCompanyId, isMyTimeCardView)
        }

    private suspend fun performInitialFetch(
        forceFetch: Boolean,
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ) = when {
        // A forced fetch skips the cache check even when a Loaded card exists.
        forceFetch -> startDataFetch(payPeriodId, employeeAndCompanyId, isMyTimeCardView)
        // Error entries count as not loaded, so a non-forced Initial fetch retries them.
        !getLoadedTimeCards(payPeriodId).contains(employeeAndCompanyId) -> startDataFetch(payPeriodId, employeeAndCompanyId, isMyTimeCardView)
        else -> EmployeeTimeCardFetchResult.Success
    }

    private fun getLoadedTimeCards(payPeriodId: PayPeriodId): List<EmployeeAndCompanyId> =
        timeCards.value[payPeriodId]
            ?.filterValues { it is TimeCardState.Loaded }
            ?.keys
            ?.toList()
            ?: emptyList()

    private suspend fun startDataFetch(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): EmployeeTimeCardFetchResult =
        (
            if (isMyTimeCardView)
                timeCardManagementRepository.getMyTimeCard(payPeriodId)
            else
                timeCardManagementRepository.getEmployeeTimeCard(payPeriodId, employeeAndCompanyId)
            )
            .onSuccess {
                // A successful fetch always replaces the entry with Loaded and clears
                // isRefreshing, whatever the state was before.
                timeCards.put(payPeriodId, it.timeCard.toTimeCardState(employeeAndCompanyId, isRefreshing = false))
            }
            .fold(
                onSuccess = { EmployeeTimeCardFetchResult.Success },
                onFailure = {
                    timeCards.put(payPeriodId, processError(payPeriodId, employeeAndCompanyId))
                    EmployeeTimeCardFetchResult.Error
                },
            )

    private fun processError(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
    ): Pair<EmployeeAndCompanyId, TimeCardState> {
        // This reads the state written before the fetch. It can only still be Loaded after a
        // pull-to-refresh, so a failed refresh keeps the old card. A failed forced fetch had
        // already replaced the card with Loading, so it ends as Error.
        val existingTimeCard = timeCards.value[payPeriodId]?.get(employeeAndCompanyId)

        return employeeAndCompanyId to
            when (existingTimeCard) {
                // If there is an existing time card,
                // set the is refreshing to false and leave this even if there has been an error.
                is TimeCardState.Loaded -> existingTimeCard.copy(isRefreshing = false)
                else -> TimeCardState.Error(employeeAndCompanyId)
            }
    }

    /*
    This function checks the current loading state of the given pay period to determine what kind of loading state should be applied.
    A user will either have no content, content, or refreshing content in relation to a specific pay period.
    A user with content will either seamlessly refresh (in which case the data isn't lost from their perspective),
    or behave as if no content exists (which would be a forced fetch).
    Through handling the cases where there is no associated time card, or there is data related to that pay period,
    we are able to provide the user with accurate loading states
    which can be communicated to the user through loading indicators.
     */
    private fun updateCacheWithLoadingStateIfNeeded(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        fetchType: FetchType.FirstPage,
    ) {
        // Transitions: Loaded + forced Initial → Loading (the shown card is dropped). Loaded +
        // non-forced Initial → unchanged. Loaded + PullToRefresh → Loaded with isRefreshing =
        // true. Missing, Loading or Error → Loading.
        val timeCard = when (val existingTimeCard = timeCards.value[payPeriodId]?.get(employeeAndCompanyId)) {
            is TimeCardState.Loaded -> {
                when (fetchType) {
                    // If the value is forced,
                    // it is expected that it replaces existing content with an entire loading state.
                    is FetchType.Initial -> if (fetchType.forceFetch) TimeCardState.Loading(employeeAndCompanyId) else existingTimeCard

                    // If the value is a pull to refresh,
                    // it is expected that the user will have existing content and this is a refresh.
                    // Therefore, update the existing state.
                    is FetchType.PullToRefresh -> existingTimeCard.copy(isRefreshing = true)
                }
            }

            // Missing, loading and error states all become loading, as the loaded case is handled above.
            else -> TimeCardState.Loading(employeeAndCompanyId)
        }

        timeCards.put(payPeriodId, employeeAndCompanyId to timeCard)
    }

    // Pairs the employee and company id with the loaded state of this time card.
    private fun TimeCard.toTimeCardState(
        employeeAndCompanyId: EmployeeAndCompanyId,
        isRefreshing: Boolean,
    ) = employeeAndCompanyId to TimeCardState.Loaded(timeCard = this, isRefreshing = isRefreshing)

    // Adds or replaces the state of one time card within the given pay period.
    private fun MutableStateFlow<Map<PayPeriodId, Map<EmployeeAndCompanyId, TimeCardState>>>.put(
        key: PayPeriodId,
        value: Pair<EmployeeAndCompanyId, TimeCardState>,
    ) {
        // update retries its lambda on concurrent writes, so no write is lost. Only the one
        // employee entry changes. For example, {P1: {A: Loaded}} with put(P1, B to Loading) gives
        // {P1: {A: Loaded, B: Loading}}.
        update { currentMap ->
            currentMap + (key to (
                currentMap[key].orEmpty() + value
            ))
        }
    }

    /**
     * The class name is passed as a fixed string so that failures are tagged with this repository.
     */
    private fun <T> Result<T>.logApiFailure(humanReadableMessage: String, function: KFunction<Any>) =
        logApiFailureUtil(
            "EmployeeTimeCardRepositoryImpl",
            humanReadableMessage,
            function,
        )
}
