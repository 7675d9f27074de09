/*
 * Drives the supervisor's time card home screen by combining the home data stream, three loading
 * flags and the current employee and payroll-policy filters into one UiState. Whenever the filters
 * change, the init block shows a full-screen loading state and re-fetches through refresh. Retry,
 * pull-to-refresh and resume also call refresh, each setting its own loading flag first. The
 * running refresh job clears those flags when it finishes, and only one job runs at a time. Click
 * handlers record an analytics event and then send a one-shot UiEvent, mostly navigation to the
 * time card list with a preset status filter.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R as TimeCardManagementR
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.getSelectedOptionsCount
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.FilterRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.home.GetEmployeeTimeCardHomeUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.home.RefreshEmployeeTimeCardHomeUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeTimeCardsType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeesTimeCardsNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.task.Task
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.PayPeriodUi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

internal class SupervisorViewModel(
    getEmployeeTimeCardHomeUseCase: GetEmployeeTimeCardHomeUseCase,
    filterRepository: FilterRepository,
    private val refreshEmployeeTimeCardHomeUseCase: RefreshEmployeeTimeCardHomeUseCase,
    private val supervisorAnalyticsTracker: SupervisorAnalyticsTracker,
) : ViewModel(), UserSessionViewModel, SupervisorScreenContract {

    /**
     * One-shot events such as navigation go through a channel rather than UiState, so the screen
     * receives each event once instead of seeing it again after recomposition.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Null results are dropped by mapNotNull, so the state is built only from real success or
     * failure values. Every emission that is kept is also reported to analytics.
     */
    private val employeeTimeCardHomeData = getEmployeeTimeCardHomeUseCase.timeCardHomeDataFlow
        .mapNotNull { result -> result?.map { it.toUi() } }
        .onEach(::trackScreenPresentationAnalytics)

    /**
     * Holds the in-flight refresh so that a newer refresh can cancel it, and the latest request
     * decides the data and the flag reset.
     */
    private var refreshJob: Job? = null
    /**
     * isRefreshing drives the pull-to-refresh indicator, forceFullScreenLoading replaces any
     * result with Loading, and isSilentLoading marks a background refresh started on resume.
     */
    private val isRefreshing = MutableStateFlow(false)
    private val forceFullScreenLoading = MutableStateFlow(false)
    private val isSilentLoading = MutableStateFlow(false)

    /**
     * Emits a two-entry list: the employee filter, then the payroll policy filter stored for that
     * filter's selected option. The second entry is null when the map has no key for that option.
     */
    private val filters = combine(
        filterRepository.employeeFilterState.distinctUntilChanged(),
        filterRepository.homePayrollPolicyFilterState,
    ) { employeeFilter, payrollPolicyFiltersMap ->
        listOf(employeeFilter, payrollPolicyFiltersMap[employeeFilter.selectedOption])
    }

    /**
     * combine emits only after every source has emitted at least once. Until then uiState keeps
     * the initial Loading value below.
     */
    private val flow = combine(
        employeeTimeCardHomeData,
        isRefreshing,
        forceFullScreenLoading,
        isSilentLoading,
        filters,
    ) { timeCardHomeUi, isRefreshing, forceFullScreenLoading, isSilentLoading, filters ->
        val activeFilterOptionsCount = filters.filterNotNull().getSelectedOptionsCount()
        createUiState(
            result = timeCardHomeUi,
            isRefreshing = isRefreshing,
            forcedScreenState = UiState.ScreenState.Loading.takeIf { forceFullScreenLoading },
            activeFilterOptionsCount = activeFilterOptionsCount,
            isFiltersEmpty = filters.isEmpty(),
            isSilentLoading = isSilentLoading,
        )
    }

    /**
     * The initial state is Loading with zero active filters. onResume treats a Loading screen
     * state as the first launch and skips its silent refresh.
     */
    val uiState = stateInWhileSubscribed(
        flow,
        UiState(
            screenState = UiState.ScreenState.Loading,
            isRefreshing = isRefreshing.value,
            activeFilterOptionsCount = 0,
            isFiltersEmpty = true,
            isSilentLoading = isSilentLoading.value,
        ),
    )

    // re-fetch time card home whenever the filters change
    init {
        // distinctUntilChanged lets the first filter value through, so this collector also
        // performs the initial load, not only reloads after later filter changes.
        launch {
            filters.distinctUntilChanged()
                .collect { filters ->
                    forceFullScreenLoading.value = true
                    // The collected filters are passed in, so refresh does not read the filters
                    // flow a second time.
                    refresh(true, filters)
                }
        }
    }

    override fun onSearchBarClick() {
        launch {
            supervisorAnalyticsTracker.trackSearchBarTapped()
            _uiEvent.send(uiEvent = UiEvent.Navigate.ToPeopleSearch)
        }
    }

    override fun onPayPeriodDetailClick(payPeriod: PayPeriodUi) {
        launch {
            // The screen state is read from uiState at the moment of the click, so the analytics
            // event reflects whatever the user is seeing.
            supervisorAnalyticsTracker.trackPayPeriodsViewAllTimeCardsTapped(
                screenState = uiState.value.screenState,
                payPeriod = payPeriod,
            )
            // A single pay period opens with a default-constructed status filter, unlike the task
            // and approval paths, which preselect one status.
            _uiEvent.send(
                uiEvent = UiEvent.Navigate.ToTimeCards(
                    navArgs = EmployeesTimeCardsNavArgs(
                        type = EmployeeTimeCardsType.SinglePeriod(
                            payPeriodIds = payPeriod.payPeriodIds,
                            statusFilter = FilterModel.StatusFilter(),
                        ),
                    ),
                ),
            )
        }
    }

    override fun onPayPeriodTotalsClick(payPeriod: PayPeriodUi) {
        launch {
            supervisorAnalyticsTracker.trackPayPeriodsInfoTapped()
            _uiEvent.send(
                uiEvent = UiEvent.Navigate.ToTimeCardTotals(
                    periodDateRangeFormatted = payPeriod.periodDateRangeFormatted,
                    summary = payPeriod.totalsSummary,
                ),
            )
        }
    }

    override fun onTaskTileClick(task: Task) {
        launch {
            // The when statement is used as an expression and covers both Task subtypes. Each
            // branch reports its pending and time card counts, then returns the status option to
            // preselect.
            val selectedStatus = when (task) {
                is Task.Corrections -> {
                    supervisorAnalyticsTracker.trackCorrectionsTileTapped(
                        correctionsCount = task.pendingCount,
                        correctionPendingTimecardsCount = task.timeCardCount,
                    )
                    FilterOption.Status.Corrections
                }

                is Task.Errors -> {
                    supervisorAnalyticsTracker.trackErrorsTileTapped(
                        errorsCount = task.pendingCount,
                        errorTimecardsCount = task.timeCardCount,
                    )
                    FilterOption.Status.Errors
                }
            }
            // Opens all periods with exactly the one chosen status selected.
            _uiEvent.send(
                uiEvent = UiEvent.Navigate.ToTimeCards(
                    navArgs = EmployeesTimeCardsNavArgs(
                        type = EmployeeTimeCardsType.AllPeriods(
                            statusFilter = FilterModel.StatusFilter(selectedOptions = listOf(selectedStatus)),
                        ),
                    ),
                ),
            )
        }
    }

    override fun onRetryClick() {
        // Setting the forced Loading flag replaces the Error screen right away, until the refresh
        // job clears the flag.
        forceFullScreenLoading.value = true
        refresh(forceRefresh = true)
    }

    override fun onPullToRefresh() {
        supervisorAnalyticsTracker.trackPullToRefreshPerformed()
        // The loaded content stays on screen, and only the refresh indicator is shown while the
        // forced refresh runs.
        isRefreshing.value = true
        refresh(forceRefresh = true)
    }

    override fun onViewAllRequiredApprovalsClick() {
        launch {
            supervisorAnalyticsTracker.trackViewButtonTapped()
            _uiEvent.send(
                uiEvent = UiEvent.Navigate.ToTimeCards(
                    navArgs = EmployeesTimeCardsNavArgs(
                        type = EmployeeTimeCardsType.AllPeriods(
                            statusFilter = FilterModel.StatusFilter(
                                selectedOptions = listOf(FilterOption.Status.RequiresApproval),
                            ),
                        ),
                    ),
                ),
            )
        }
    }

    override fun onFilterButtonClick() {
        launch {
            supervisorAnalyticsTracker.trackFilterTapped()
            _uiEvent.send(uiEvent = UiEvent.Navigate.ToFilters)
        }
    }

    /**
     * For example, a failure with no forced state gives Error with a mapped message. A success
     * while forceFullScreenLoading is true gives Loading, and the data is ignored until the flag
     * clears.
     */
    private fun createUiState(
        result: Result<EmployeeTimeCardHomeUi>,
        forcedScreenState: UiState.ScreenState?,
        isRefreshing: Boolean,
        activeFilterOptionsCount: Int,
        isFiltersEmpty: Boolean,
        isSilentLoading: Boolean,
    ): UiState {
        return if (result.isFailure) {
            UiState(
                screenState =
                    forcedScreenState ?: UiState.ScreenState.Error(errorMessage = getErrorMessage(result.exceptionOrNull()!!)),
                isRefreshing = isRefreshing,
                activeFilterOptionsCount = activeFilterOptionsCount,
                isFiltersEmpty = isFiltersEmpty,
                isSilentLoading = isSilentLoading,
            )
        } else {
            UiState(
                screenState =
                    forcedScreenState ?: UiState.ScreenState.Loaded(employeeTimeCardHome = result.getOrThrow()),
                isRefreshing = isRefreshing,
                activeFilterOptionsCount = activeFilterOptionsCount,
                isFiltersEmpty = isFiltersEmpty,
                isSilentLoading = isSilentLoading,
            )
        }
    }

    private fun refresh(
        forceRefresh: Boolean,
        filters: List<FilterModel?>? = null,
    ) {
        // Cancelling the previous job stops its flag reset as well. The new job performs the reset
        // when it completes.
        refreshJob?.cancel()
        refreshJob = launch {
            // allow calling refresh with or without filters passed as argument
            val effectiveFilters = filters ?: this@SupervisorViewModel.filters.first()
            // Without an EmployeeFilter the job returns here. The use case is not called and the
            // loading flags keep their current values.
            val employeeFilters = effectiveFilters.filterIsInstance<FilterModel.EmployeeFilter>().firstOrNull() ?: return@launch
            val payrollPolicyFilter = effectiveFilters.filterIsInstance<FilterModel.PayrollPolicyFilter>().firstOrNull()
            // With no payroll policy filter, or none selected, an empty id list is passed to the
            // use case.
            val payrollPolicies = payrollPolicyFilter?.selectedOptions ?: emptyList()
            val selectedPayrollPolicyIds = payrollPolicies.map(FilterOption.PayrollPolicy::id)
            refreshEmployeeTimeCardHomeUseCase.invoke(
                employeeFilter = employeeFilters.selectedOption,
                payrollPolicyIds = selectedPayrollPolicyIds,
                forceRefresh = forceRefresh,
            )
            // The flags are cleared only after the use case returns. Fresh data comes through
            // timeCardHomeDataFlow, not from this call's return value.
            isRefreshing.value = false
            forceFullScreenLoading.value = false
            isSilentLoading.value = false
        }
    }

    private fun getErrorMessage(throwable: Throwable): UiText {
        // Only a NoInternetConnectionError gets its own message. Every other domain error falls
        // back to the generic time card error text.
        return when (throwable.mapToDomainError()) {
            is NoInternetConnectionError -> UiText.StringResource(R.string.no_internet_connection)
            else -> UiText.StringResource(TimeCardManagementR.string.tcm_error_common_message)
        }
    }

    /**
     * Runs on every home data emission that passes mapNotNull, so banner and lockout events can be
     * recorded again on each refresh.
     */
    private fun trackScreenPresentationAnalytics(result: Result<EmployeeTimeCardHomeUi>) {
        trackScreenStatePresentation(result)
        result.getOrNull()?.let { data ->
            if (data.isPayrollLocked) {
                supervisorAnalyticsTracker.trackPayrollLockoutPresentation()
            }
            if (data.isTimeCardsNeedApprovalVisible) {
                supervisorAnalyticsTracker.trackApprovalRequiredBannerPresentation(
                    timeCardsNeedApproval = data.timeCardsNeedApproval,
                )
            }
        }
    }

    private fun trackScreenStatePresentation(result: Result<EmployeeTimeCardHomeUi>) {
        if (result.isFailure) {
            supervisorAnalyticsTracker.trackErrorScreenPresentation()
        } else {
            supervisorAnalyticsTracker.trackSuccessScreenPresentation(
                groupedPayPeriods = result.getOrThrow().groupedPayPeriods,
            )
        }
    }

    fun onResume() {
        // Any Loading screen state counts as a first launch here, including a forced full-screen
        // reload, so resuming during that state starts no silent refresh.
        val isFirstLaunch = uiState.value.screenState == UiState.ScreenState.Loading
        if (isFirstLaunch) return
        isSilentLoading.value = true
        // Passes forceRefresh false, leaving the use case free to reuse data it already has, and
        // sets isSilentLoading so the screen can show a light indicator.
        refresh(forceRefresh = false)
    }

    data class UiState(
        val screenState: ScreenState,
        val isRefreshing: Boolean,
        val activeFilterOptionsCount: Int,
        val isFiltersEmpty: Boolean,
        private val isSilentLoading: Boolean,
    ) {
        /**
         * The filter button is visible only when there are filters to show.
         */
        val showFilterButton = !isFiltersEmpty
        /**
         * Payroll lock can only be true once data has loaded. Error and Loading states always
         * report false.
         */
        val isPayrollLocked: Boolean
            get() = when (screenState) {
                is ScreenState.Error -> false
                ScreenState.Loading -> false
                is ScreenState.Loaded -> screenState.employeeTimeCardHome.isPayrollLocked
            }
        /**
         * The silent indicator appears only over loaded content, and not while the pull-to-refresh
         * indicator is active, so both never show at once.
         */
        val showSilentLoading = !isRefreshing && isSilentLoading && screenState is ScreenState.Loaded
        sealed class ScreenState {
            /**
             * The default message is the generic time card error, for when an Error is created
             * without a mapped message.
             */
            data class Error(
                val errorMessage: UiText = UiText.StringResource(
                    TimeCardManagementR.string.tcm_error_common_message,
                ),
            ) : ScreenState()

            data object Loading : ScreenState()

            data class Loaded(
                val employeeTimeCardHome: EmployeeTimeCardHomeUi,
            ) : ScreenState()
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        sealed interface Navigate : UiEvent {
            /**
             * ToFilters and ToPeopleSearch are declared inside Navigate but implement UiEvent
             * directly, so matching on Navigate does not cover them.
             */
            data object ToFilters : UiEvent
            data object ToPeopleSearch : UiEvent
            data class ToTimeCards(val navArgs: EmployeesTimeCardsNavArgs) : Navigate
            data class ToTimeCardTotals(
                val periodDateRangeFormatted: String,
                val summary: TotalsSummary,
            ) : Navigate
        }
    }
}
