/*
 * Drives a screen that lists employee time cards grouped by pay period, with filters, refresh and
 * paging. Loading flags, the filter list, the payroll-lock flag and the stream of grouped periods
 * are combined into one UiState. Navigation leaves through a one-shot event channel. At start the
 * initial filters are applied; every later change of filters triggers a tracked, forced reload.
 * Initial, pull-to-refresh and lazy-load requests all go through loadPayPeriod, which records the
 * request kind so a failed period can be retried the same way.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.extensions.withPrevious
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.getSelectedOptionsCount
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.FilterRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.IsPayrollLockedUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.employeelist.FetchEmployeeTimeCardsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.employeelist.GetEmployeeTimeCardsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.employeelist.GetPayrollPoliciesByPayPeriodIdUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeesTimeCardsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerNavArgs
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Every entry point named on*, plus onResume, is a UI callback; data reaches the screen only
 * through uiState and uiEvent.
 */
internal class EmployeesTimeCardsViewModel(
    savedStateHandle: SavedStateHandle,
    filterRepository: FilterRepository,
    getPayrollPoliciesByPayPeriodIdUseCase: GetPayrollPoliciesByPayPeriodIdUseCase,
    getEmployeeTimeCardsUseCase: GetEmployeeTimeCardsUseCase,
    isPayrollLockedUseCase: IsPayrollLockedUseCase,
    private val fetchEmployeeTimeCardsUseCase: FetchEmployeeTimeCardsUseCase,
    private val employeeListAnalyticsTracker: EmployeeListAnalyticsTracker,
) : ViewModel(), UserSessionViewModel, EmployeeTimeCardsContract {

    private val navArgs = EmployeesTimeCardsScreenDestination.argsFrom(savedStateHandle)

    // Loading and refreshing state management
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Set by onResume for a background reload of already shown data, and cleared when that load
     * finishes.
     */
    private val isSilentLoading = MutableStateFlow(false)
    /**
     * Starts true so the screen opens on the full-screen loader; loadInitialData clears it right
     * after launching its job, not when the job ends.
     */
    private val isFullscreenLoading = MutableStateFlow(true)
    private val loadingState: Flow<UiState.LoadingState> = combine(
        isRefreshing,
        isSilentLoading,
        isFullscreenLoading,
    ) { isRefreshing, isSilentLoading, isFullscreenLoading ->
        UiState.LoadingState(
            isRefreshing = isRefreshing,
            isFullscreenLoading = isFullscreenLoading,
            isSilentLoading = isSilentLoading,
        )
    }

    // Filters state management
    private val filters = MutableStateFlow<List<FilterModel>>(emptyList())

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Rebuilt whenever any of the four sources emits; the refresh flag is also handed into each
     * mapped period so lazy-load spinners can stay hidden during a pull-to-refresh.
     */
    val uiState: StateFlow<UiState> = combine(
        loadingState,
        isPayrollLockedUseCase.isPayrollLocked,
        getEmployeeTimeCardsUseCase.getEmployeeTimeCardPeriods(),
        filters.map { it.getSelectedOptionsCount() },
    ) { loadingState, isPayrollLocked, groupedPayPeriods, activeFilterOptionsCount ->
        UiState(
            activeFilterOptionsCount = activeFilterOptionsCount,
            groupedPayPeriods = groupedPayPeriods.payPeriods?.toUi(isRefreshing = loadingState.isRefreshing),
            isPayrollLocked = isPayrollLocked,
            loadingState = loadingState,
        )
    }.stateInWhileSubscribed(
        initialValue = UiState(
            isPayrollLocked = isPayrollLockedUseCase.isPayrollLocked.value,
            loadingState = UiState.LoadingState(
                isRefreshing = isRefreshing.value,
                isFullscreenLoading = isFullscreenLoading.value,
                isSilentLoading = isSilentLoading.value,
            ),
            activeFilterOptionsCount = filters.value.getSelectedOptionsCount(),
            groupedPayPeriods = null,
        ),
    )

    /**
     * Holds only the most recent initial or lazy-load job; pull-to-refresh jobs are never stored
     * here, so loadInitialData cannot cancel them.
     */
    private var timeCardsJob: Job? = null
    /**
     * Written by loadPayPeriod before each fetch; reading it before any load has started throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lastFetchType: FetchType

    init {
        observeUiStatePresentationForAnalytics()
        observeTemporaryLockShownForAnalytics()

        // listOfNotNull drops any of the three sources that yields null, so the starting filter
        // list may hold zero to three entries.
        launch {
            applyFilters(
                listOfNotNull(
                    filterRepository.employeeFilterState.first(),
                    navArgs.type.statusFilter,
                    getPayrollPoliciesByPayPeriodIdUseCase(
                        payPeriodType = navArgs.type.toPayPeriodType(),
                    ),
                ).toImmutableList(),
            )

            // The load runs only from this collector and only when the collected pair differs, so
            // applying a list equal to the previous one neither tracks analytics nor reloads.
            filters
                .withPrevious()
                .collect { (previousFilters, currentFilters) ->
                    if (previousFilters != currentFilters) {
                        employeeListAnalyticsTracker.trackFilterApplied(
                            previousFilters = previousFilters
                                .getAppliedObfuscatedFilterNames(),
                            appliedFilters = currentFilters
                                .getAppliedObfuscatedFilterNames(),
                        )
                        // forceFetch = true asks for fresh data because the old result no longer
                        // matches the new filters.
                        loadInitialData(FetchType.Initial(forceFetch = true))
                    }
                }
        }
    }

    override fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onSearchBarClick() {
        employeeListAnalyticsTracker.trackSearchBarTapped()
        launch { _uiEvent.send(UiEvent.NavigateToSearch) }
    }

    override fun onFilterOpenClick() {
        employeeListAnalyticsTracker.trackFilterTapped()
        // The ArrayList copy is what the event carries, so later changes to filters do not alter
        // the list already sent.
        launch { _uiEvent.send(UiEvent.NavigateToFilters(ArrayList(filters.value))) }
    }

    override fun onRetryClick() = loadInitialData(FetchType.Initial(forceFetch = true))

    override fun onPullToRefresh() = triggerPullToRefresh()

    /**
     * FirstNotLoaded asks for the next period that has not been fetched yet;
     * loadMoreItemsFromFirstUnloadedPayPeriod may ignore the call while a period is loading.
     */
    override fun onLoadMoreItems() = loadMoreItemsFromFirstUnloadedPayPeriod(
        fetchType = FetchType.LazyLoad(
            itemToFetchType = FetchType.LazyLoad.ItemToFetchType.FirstNotLoaded,
        ),
    )

    override fun onEmployeesCardHourCountClick(timeCard: EmployeesTimeCardsUiModel) {
        employeeListAnalyticsTracker.trackInfoTapped()
        launch {
            _uiEvent.send(
                UiEvent.NavigateToTimeCardTotals(
                    periodDateRangeFormatted = timeCard.payPeriod.periodDateRangeFormatted,
                    summary = timeCard.payPeriod.payPeriodSummary,
                ),
            )
        }
    }

    override fun onEmployeeTimeCardItemClick(
        employeeTimeCardsUiModel: EmployeesTimeCardsUiModel,
        timeCard: EmployeeTimeCardUiItem,
    ) {
        // indexOf gives -1 when the tapped id is missing from the list. coerceAtLeast turns that
        // into 0, which opens the first card. The same id list is passed to the pager, so the
        // index points at a position in it.
        val selectedIndex = employeeTimeCardsUiModel.employeeAndCompanyIds
            .indexOf(timeCard.employeeAndCompanyId)
            .coerceAtLeast(0)
        launch {
            _uiEvent.send(
                UiEvent.NavigateToEmployeeCard(
                    navArgs = EmployeeTimeCardPagerNavArgs(
                        selectionInfo = EmployeeTimeCardPagerNavArgs.SelectionInfo(
                            payPeriodId = employeeTimeCardsUiModel.payPeriod.payPeriodId,
                            cardIndex = selectedIndex,
                        ),
                        employeeAndCompanyIds = employeeTimeCardsUiModel.employeeAndCompanyIds,
                        isMyTimeCardView = false,
                    ),
                ),
            )
        }
    }

    override fun onApplyFilters(filters: List<FilterModel>) = applyFilters(filters)

    private fun applyFilters(filters: List<FilterModel>) {
        this@EmployeesTimeCardsViewModel.filters.value = filters
    }

    /**
     * Repeats the last kind of request: a refresh repeats the refresh, a lazy load retries the
     * first failed period, and an initial load does nothing here because onRetryClick covers it.
     */
    override fun onPeriodErrorRetryClick() {
        when (lastFetchType) {
            is FetchType.PullToRefresh -> triggerPullToRefresh()

            is FetchType.LazyLoad -> loadMoreItemsFromFirstUnloadedPayPeriod(
                fetchType = FetchType.LazyLoad(
                    itemToFetchType = FetchType.LazyLoad.ItemToFetchType.FirstError,
                ),
            )

            is FetchType.Initial -> Unit
        }
    }

    /**
     * Skipped until some period has reached Loaded, so returning to the screen during the first
     * load does not start a second one; forceFetch = false lets the use case reuse data.
     */
    fun onResume() {
        if (!uiState.value.hasAnyPeriodsLoaded) return
        isSilentLoading.value = true
        loadInitialData(FetchType.Initial(forceFetch = false))
    }

    /**
     * Cancelling the previous job first keeps two initial loads from overlapping when filters
     * change quickly.
     */
    private fun loadInitialData(fetchType: FetchType) {
        timeCardsJob?.cancel()
        timeCardsJob = launch {
            loadPayPeriod(
                filters = filters.value,
                fetchType = fetchType,
            )
            // If the job is cancelled during the fetch these resets are skipped; the replacing job
            // clears the flags when it completes.
            isRefreshing.value = false
            isSilentLoading.value = false
        }
        isFullscreenLoading.value = false
    }

    private suspend fun loadPayPeriod(
        filters: List<FilterModel>,
        fetchType: FetchType,
    ) {
        // Recorded before the fetch so that onPeriodErrorRetryClick knows the request kind even
        // when this fetch fails.
        lastFetchType = fetchType
        fetchEmployeeTimeCardsUseCase.fetchEmployeeTimeCards(
            filters = filters,
            payPeriodType = navArgs.type.toPayPeriodType(),
            fetchType = fetchType,
        )
        // Reads uiState after the fetch returns, so the result depends on the combined flow having
        // already absorbed the new periods.
        if (uiState.value.isEmpty) logEmptyScreen()
    }

    private fun logEmptyScreen() {
        // More than one selected option counts as filtered; with a count of 1 or 0 the empty
        // result is logged as an error, not as info.
        if (uiState.value.activeFilterOptionsCount > 1) {
            Logger.info(
                message = "Empty result for employee list - periods were filtered out",
                category = LogCategory.TimeCardManagement,
            )
        } else {
            Logger.error(
                message = "Empty result for employee list without filters applied",
                category = LogCategory.TimeCardManagement,
            )
        }
    }

    private fun loadMoreItemsFromFirstUnloadedPayPeriod(fetchType: FetchType) {
        // A null period map gives false here, so loading proceeds; any period in Loading state
        // blocks a second lazy load.
        if (uiState.value.groupedPayPeriods?.values?.any {
                it.state is UiState.PayPeriodState.Loading
            } ?: false
        ) return
        // Unlike loadInitialData, the previous job is not cancelled; only the stored reference is
        // replaced.
        timeCardsJob = launch {
            loadPayPeriod(
                filters = filters.value,
                fetchType = fetchType,
            )
        }
    }

    /**
     * isRefreshing is raised inside the coroutine and cleared after the fetch; isRefreshingVisible
     * shows it only once the full-screen loader is gone.
     */
    private fun triggerPullToRefresh() {
        launch {
            isRefreshing.value = true
            loadPayPeriod(filters.value, FetchType.PullToRefresh)
            isRefreshing.value = false
        }
    }

    private fun observeUiStatePresentationForAnalytics() {
        employeeListAnalyticsTracker.trackScreenPresentation()
    }

    private fun observeTemporaryLockShownForAnalytics() {
        // Fires on each change from unlocked to locked, and once at start if already locked: the
        // values false, true, true, false, true give two events.
        uiState
            .map { it.isPayrollLocked }
            .distinctUntilChanged()
            .filter { it }
            .onEach { employeeListAnalyticsTracker.trackTemporaryLockBannerPresentation() }
            .launchIn(viewModelScope)
    }

    /**
     * All flags are computed once in the constructor from the four inputs, so each new UiState
     * emitted by uiState carries a consistent set.
     */
    data class UiState(
        val activeFilterOptionsCount: Int,
        val groupedPayPeriods: ImmutableMap<List<PayPeriodId>, PayPeriod>?,
        val isPayrollLocked: Boolean,
        private val loadingState: LoadingState,
    ) {
        val errorMessage: UiText = UiText.StringResource(
            R.string.tcm_employee_time_cards_error_message,
        )

        /**
         * Periods in None state are dropped here, so everything derived from payPeriods ignores
         * them.
         */
        val payPeriods: ImmutableList<PayPeriod> = groupedPayPeriods?.values.orEmpty()
            .filter { it.state != PayPeriodState.None }
            .toImmutableList()

        val hasAnyPeriodsLoaded: Boolean = payPeriods.any {
            it.state is PayPeriodState.Loaded
        }

        /**
         * Runs over all grouped periods, None included: a single None period makes this false,
         * while a null or empty map makes it true.
         */
        private val areTimeCardsEmpty: Boolean =
            groupedPayPeriods?.values.orEmpty().all {
                it.state is PayPeriodState.Loaded && it.data?.items.isNullOrEmpty()
            }

        /**
         * Suppressed while the full-screen flag is set, so the empty message never replaces the
         * initial loader.
         */
        val isEmpty: Boolean = areTimeCardsEmpty && !loadingState.isFullscreenLoading

        /**
         * The silent indicator appears only when neither the pull-to-refresh nor the full-screen
         * loader is visible.
         */
        val isSilentLoading: Boolean = !loadingState.isRefreshing &&
            !loadingState.isFullscreenLoading && loadingState.isSilentLoading

        // the refresh indicator is hidden while the full screen loader is shown
        val isRefreshingVisible: Boolean =
            !loadingState.isFullscreenLoading && loadingState.isRefreshing

        private val firstGroupedPeriod: PayPeriod? = groupedPayPeriods?.values?.firstOrNull()

        /**
         * Uses the first grouped period even if its state is None, unlike firstPayPeriod below,
         * which skips None periods.
         */
        private val isFirstPageLoadingWithoutData: Boolean =
            firstGroupedPeriod != null && firstGroupedPeriod.data == null &&
                firstGroupedPeriod.state is PayPeriodState.Loading

        /**
         * True before any periods arrive (null map) or while the first period is loading with no
         * data yet, even after the loading flag is cleared.
         */
        val isFullScreenLoading: Boolean = loadingState.isFullscreenLoading ||
            groupedPayPeriods == null || isFirstPageLoadingWithoutData

        private val firstPayPeriod: PayPeriod? = payPeriods.firstOrNull()
        /**
         * An error on the first visible period with no data replaces the list with the full error
         * state.
         */
        val isFirstPageError: Boolean = firstPayPeriod != null &&
            firstPayPeriod.state == PayPeriodState.Error && firstPayPeriod.data == null

        /**
         * A banner is shown only for errors that do not already take the whole screen, for example
         * a failed later period below loaded ones.
         */
        val showErrorBanner: Boolean = !isFirstPageError &&
            payPeriods.any { it.state == PayPeriodState.Error }

        val showFilterButton: Boolean = activeFilterOptionsCount > 0

        data class LoadingState(
            val isRefreshing: Boolean,
            val isFullscreenLoading: Boolean,
            val isSilentLoading: Boolean,
        )

        /**
         * data stays null until the period has loaded items; state tells which phase the period is
         * in.
         */
        data class PayPeriod(
            val data: EmployeesTimeCardsUiModel? = null,
            val state: PayPeriodState,

            // for internal use only, needed to determine lazy loading
            private val isRefreshing: Boolean,
        ) {
            /**
             * Example: state Loading(isLoadingFirstPage = false), not refreshing, with three items
             * already shown gives true, showing a spinner below the items; an empty list or a
             * refresh gives false.
             */
            val showLazyLoading: Boolean =
                !isRefreshing && state is PayPeriodState.Loading &&
                    !state.isLoadingFirstPage && !data?.items.isNullOrEmpty()
        }

        /**
         * Loaded.hasMorePages tells whether further pages remain; Loading.isLoadingFirstPage tells
         * a first fetch apart from a next-page fetch.
         */
        sealed interface PayPeriodState {
            data object None : PayPeriodState
            data class Loaded(val hasMorePages: Boolean) : PayPeriodState
            data class Loading(val isLoadingFirstPage: Boolean) : PayPeriodState
            data object Error : PayPeriodState
        }
    }

    /**
     * One-shot navigation requests sent through _uiEvent; each on* callback sends at most one of
     * them.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToEmployeeCard(
            val navArgs: EmployeeTimeCardPagerNavArgs,
        ) : UiEvent

        data class NavigateToFilters(val filters: ArrayList<FilterModel>) : UiEvent

        data class NavigateToTimeCardTotals(
            val periodDateRangeFormatted: String,
            val summary: TotalsSummary,
        ) : UiEvent

        data object NavigateToSearch : UiEvent
        data object NavigateUp : UiEvent
    }
}
