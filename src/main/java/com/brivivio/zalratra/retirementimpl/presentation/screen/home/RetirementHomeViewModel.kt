/*
 * Drives the retirement home screen by loading a retirement profile and the recent contributions
 * for a chosen year, then folding them into one screen state. User actions become analytics events
 * and one-off navigation events. Four state flows hold the shared state: the loading flags, the
 * two repository results and the selected year filter. uiState rebuilds itself from all four
 * whenever any of them changes. A change of year filter triggers loadData, which cancels any load
 * in flight and fetches both results in parallel, while separate collectors turn each new result
 * into an analytics event.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.retirementimpl.analytics.RetirementAnalyticsEvent.RetirementHomeAnalyticsEvent
import com.brivivio.zalratra.retirementimpl.domain.RetirementRepository
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementContributionOverview
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter
import com.brivivio.zalratra.retirementimpl.presentation.components.ProviderHeaderUiState
import com.brivivio.zalratra.retirementimpl.presentation.components.RecentDepositsUiState
import com.brivivio.zalratra.retirementimpl.presentation.components.RetirementPlansUiState
import com.brivivio.zalratra.retirementimpl.presentation.components.YearToDateContributionsUiState
import com.brivivio.zalratra.retirementimpl.presentation.components.providerHeaderUiState
import com.brivivio.zalratra.retirementimpl.presentation.components.retirementPlansUiState
import com.brivivio.zalratra.retirementimpl.presentation.components.toDeposit
import com.brivivio.zalratra.retirementimpl.presentation.components.yearToDateContributionsUiState
import com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory.ContributionHistoryNavArgs
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter.YearPickerNavArgs
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter.YearPickerOptionUiModel
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter.toPickerOptionUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

class RetirementHomeViewModel(
    timeProvider: TimeProvider,
    private val retirementRepository: RetirementRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Both flags start false. loadData sets both to true before fetching, and each fetch clears
     * only its own flag, so the pair tells processRetirementStateFlows which request is still
     * running.
     */
    private val loadingStates = MutableStateFlow(LoadingStates())
    /**
     * Kept so a new load can cancel the previous one; without it an older, slower response could
     * overwrite the results fetched for a newer filter.
     */
    private var loadJob: Job? = null
    /**
     * null means there is no result yet, either before the first load or after loadData dropped
     * it; a non-null Result carries either the profile or its failure.
     */
    private val retirementProfileResult = MutableStateFlow<Result<RetirementProfile>?>(null)
    private val recentDepositsResult = MutableStateFlow<Result<List<RetirementContributionOverview>>?>(null)
    private val selectedYearFilter = MutableStateFlow(defaultYearFilter)
    /**
     * Read once at construction, so every year calculation in this instance uses the same date,
     * even if the screen stays open across a year boundary.
     */
    private val currentLocalDate = timeProvider.getLocalDate()

    /**
     * Shared formatter passed to the UI-state mappers so that every amount is formatted by locale
     * with at least two fraction digits.
     */
    private val formatMoney: Money.() -> String = {
        formatByLocale(decimalFormat = { it.minimumFractionDigits = 2 })
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * combine emits again whenever any one of the four flows changes, so the whole screen state is
     * rebuilt from the latest values; UiState.Loading is the value before the first combination.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            loadingStates,
            retirementProfileResult,
            recentDepositsResult,
            selectedYearFilter,
        ) { loadingStates, retirementProfileResult, recentDepositsResult, selectedYearFilter ->
            processRetirementStateFlows(
                loadingStates = loadingStates,
                retirementProfileResult = retirementProfileResult,
                recentDepositsResult = recentDepositsResult,
                selectedYearFilter = selectedYearFilter,
            )
        },
        UiState.Loading,
    )

    init {
        trackAnalyticsActionUseCase.invoke(RetirementHomeAnalyticsEvent.screenPresentation)
        // A StateFlow hands its current value to a new collector, so this starts the first load
        // immediately with the default filter. Later it reloads only on a real change, because
        // assigning an equal value to a StateFlow does not re-emit.
        selectedYearFilter
            .onEach {
                Logger.info("Home: Started to load data", category = LogCategory.Retirement)
                loadData()
            }
            .launchIn(viewModelScope)

        initialiseTrackingEventsStream()
    }

    /**
     * Only stores the filter, and the collector set up in init performs the reload; applying the
     * filter that is already selected therefore does nothing.
     */
    fun onApplyFilter(yearFilter: YearFilter) {
        selectedYearFilter.value = yearFilter
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase.invoke(RetirementHomeAnalyticsEvent.backTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onContributionRateInfoClick() {
        trackAnalyticsActionUseCase.invoke(RetirementHomeAnalyticsEvent.contributionRateInfoTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToContributionInfo)
        }
    }

    fun onFilterClick() {
        trackAnalyticsActionUseCase.invoke(RetirementHomeAnalyticsEvent.filterTapped)
        // Options start at the provider's effective year. For example, with today in 2024 and an
        // effective date in 2023, the three filters map to 2024, 2023 and 2022, and only the first
        // two pass. Without a loaded profile the fallback is Int.MAX_VALUE, so no entry passes.
        val effectiveMaximumYear =
            retirementProfileResult.value?.getOrNull()?.provider?.effectiveDate?.year
                ?: Int.MAX_VALUE

        val availableFilters =
            YearFilter.entries.filter { effectiveMaximumYear <= it.getYear(currentLocalDate) }

        val navArgs = YearPickerNavArgs(
            currentLocalDate = currentLocalDate,
            options = availableFilters,
            selectedOption = selectedYearFilter.value,
        )
        launch {
            _uiEvent.send(UiEvent.NavigateToYearFilterPicker(navArgs))
        }
    }

    /**
     * Goes through the same init collector as onApplyFilter, so a reload happens only if a filter
     * other than the default was selected.
     */
    fun onFilterResetClick() {
        trackAnalyticsActionUseCase.invoke(RetirementHomeAnalyticsEvent.resetTapped)
        launch {
            selectedYearFilter.value = defaultYearFilter
        }
    }

    fun onRefresh() {
        trackAnalyticsActionUseCase.invoke(RetirementHomeAnalyticsEvent.pullToRefreshPerformed)
        Logger.info("Home: Triggered pull to refresh", category = LogCategory.Retirement)
        // Keeps the results already shown, so the screen stays in Loaded with isRefreshing set
        // instead of falling back to full-screen Loading.
        loadData(dropCurrentResults = false)
    }

    fun onRetryClick() {
        trackAnalyticsActionUseCase.invoke(RetirementHomeAnalyticsEvent.retryButtonTapped)
        Logger.info("Home: Tapped on retry", category = LogCategory.Retirement)
        // Uses the default dropCurrentResults, so both results are cleared and the Error screen
        // gives way to full-screen Loading while the retry runs.
        loadData()
    }

    fun onViewAllDepositsClick() {
        trackAnalyticsActionUseCase.invoke(RetirementHomeAnalyticsEvent.contributionHistoryViewAllTapped)
        Logger.info("Home: Tapped on view all", category = LogCategory.Retirement)
        // The history screen receives the same year the home screen is showing, plus whether that
        // year came from the year-to-date filter.
        launch {
            _uiEvent.send(
                UiEvent.NavigateToContributionHistory(
                    ContributionHistoryNavArgs(
                        isYearToDateFilterSelected = selectedYearFilter.value == YearFilter.YearToDate,
                        year = selectedYearFilter.value.getYear(currentLocalDate),
                    ),
                ),
            )
        }
    }

    fun onProviderLogoClick(deeplink: String) {
        trackAnalyticsActionUseCase.invoke(RetirementHomeAnalyticsEvent.logoInHeaderTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToUrl(deeplink))
        }
    }

    /**
     * Sends the same navigation event as onProviderLogoClick; the two differ only in the analytics
     * event they record.
     */
    fun onProviderButtonClick(deeplink: String) {
        trackAnalyticsActionUseCase.invoke(RetirementHomeAnalyticsEvent.loginToProviderTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToUrl(deeplink))
        }
    }

    /**
     * dropCurrentResults decides whether the screen returns to full-screen Loading (true) or keeps
     * the current content with a refresh indicator (false).
     */
    private fun loadData(dropCurrentResults: Boolean = true) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val trace = Trace.Retirement.Home(retirementRepository.isLoadAllHomeRequired())
            PerformanceMonitor.startAutoclosingTraces(this@RetirementHomeViewModel, trace)

            if (dropCurrentResults) {
                retirementProfileResult.value = null
                recentDepositsResult.value = null
            }
            // Both flags are raised only after any results have been cleared. On a refresh the old
            // results stay, so together with these flags the Loaded state reports isRefreshing.
            loadingStates.emit(LoadingStates(true, true))
            // The year is captured once, so both requests ask for the same year; a filter change
            // during the load cancels this job instead of mixing years.
            val selectedYear = selectedYearFilter.value.getYear(currentLocalDate)
            // Both requests run concurrently as children of this job, so cancelling loadJob
            // cancels both. Each request clears only its own flag, which lets the screen update as
            // soon as either one finishes.
            listOf(
                async {
                    retirementProfileResult.value = retirementRepository.getRetirementProfile(selectedYear)
                    loadingStates.update { it.copy(isRetirementProfileLoading = false) }
                },
                async {
                    recentDepositsResult.value = retirementRepository
                        .getRecentContributions(limit = RECENT_DEPOSIT_LIMIT, offset = 0, year = selectedYear)
                        .map { it.contributions }
                    loadingStates.update { it.copy(isRecentDepositsLoading = false) }
                },
            ).awaitAll()
            // Reached only after both requests have completed, so the trace covers the slower of
            // the two.
            PerformanceMonitor.completeTrace(trace)
        }
    }

    /**
     * The profile alone decides between Loading, Error and Loaded, and the deposits can only fail
     * or load inside the Loaded state.
     */
    private fun processRetirementStateFlows(
        loadingStates: LoadingStates,
        retirementProfileResult: Result<RetirementProfile>?,
        recentDepositsResult: Result<List<RetirementContributionOverview>>?,
        selectedYearFilter: YearFilter,
    ): UiState {
        val retirementProfileInfo = retirementProfileResult?.getOrNull()

        return when {
            retirementProfileResult == null -> {
                UiState.Loading
            }

            // Covers a refresh after an earlier failure: while the new profile request runs, the
            // stored failure shows as Loading rather than Error.
            retirementProfileInfo == null && loadingStates.isRetirementProfileLoading -> {
                UiState.Loading
            }

            retirementProfileInfo == null -> {
                // combine recomputes on every upstream change, so this warning can be logged
                // several times for the same failure.
                val error = retirementProfileResult.exceptionOrNull()
                Logger.warning("Home: Failed to load retirement content with error $error", category = LogCategory.Retirement)
                UiState.Error
            }

            else -> {
                Logger.info("Home: Succeeded in loading data", category = LogCategory.Retirement)

                val recentDeposits = recentDepositsResult?.getOrNull()
                // True only when deposits are already on screen and some request is running, as
                // during a pull to refresh. In a load that drops results, the deposits are null,
                // so the section shows its own Loading instead of the refresh indicator.
                val showLoader = recentDeposits != null && loadingStates.isLoading
                val isYearToDateSelected = selectedYearFilter == YearFilter.YearToDate
                val selectedYear = selectedYearFilter.getYear(currentLocalDate)

                UiState.Loaded(
                    header = retirementProfileInfo.providerHeaderUiState(),
                    isRefreshing = showLoader,
                    recentDeposits = processRecentDepositsUiState(
                        recentDepositsResult = recentDepositsResult,
                        recentDeposits = recentDeposits,
                        isYearToDateSelected = isYearToDateSelected,
                        selectedYear = selectedYear,
                    ),
                    retirementPlans = retirementProfileInfo.processRetirementPlansUiState(
                        isYearToDateSelected = isYearToDateSelected,
                    ),
                    yearToDateContributions = retirementProfileInfo.yearToDateContributionsUiState(formatMoney),
                    yearPickerState = retirementProfileInfo.processYearPickerState(selectedYearFilter),
                )
            }
        }
    }

    private fun RetirementProfile.processYearPickerState(
        selectedYearFilter: YearFilter,
    ): UiState.Loaded.YearPickerState {
        // The picker is shown only if the provider became effective in an earlier year. For
        // example, an effective year of 2024 with today in 2024 gives Gone, while 2022 gives
        // Visible.
        return if (provider.effectiveDate.year < currentLocalDate.year) {
            UiState.Loaded.YearPickerState.Visible(selectedYearFilter.toPickerOptionUiModel(currentLocalDate))
        } else {
            UiState.Loaded.YearPickerState.Gone
        }
    }

    private fun RetirementProfile.processRetirementPlansUiState(
        isYearToDateSelected: Boolean,
    ): RetirementPlansUiState {
        val contributionRateTitle = if (isYearToDateSelected) {
            UiText.StringResource(R.string.retirement_home_contribution_title_year_to_date)
        } else {
            UiText.StringResource(R.string.retirement_home_contribution_title_previous_years)
        }

        // Only the title depends on the filter; the plan figures come from the profile through the
        // shared formatter.
        return retirementPlansUiState(formatMoney, contributionRateTitle)
    }

    private fun processRecentDepositsUiState(
        recentDepositsResult: Result<List<RetirementContributionOverview>>?,
        recentDeposits: List<RetirementContributionOverview>?,
        isYearToDateSelected: Boolean,
        selectedYear: Int,
    ): RecentDepositsUiState {
        // A null result means the deposits request has not finished yet, and a non-null result
        // with no list means it failed.
        val contentUiState = when {
            recentDepositsResult == null -> RecentDepositsUiState.ContentUiState.Loading
            recentDeposits == null -> {
                val error = recentDepositsResult.exceptionOrNull()
                Logger.warning("Home: Failed to load contribution history with error $error", category = LogCategory.Retirement)
                RecentDepositsUiState.ContentUiState.Error
            }

            else -> RecentDepositsUiState.ContentUiState.Content(
                deposits = recentDeposits.map { it.toDeposit(formatMoney) },
                showViewAllDeposits = recentDeposits.shouldShowViewAllDeposits,
            )
        }

        val title = if (isYearToDateSelected) {
            UiText.StringResource(R.string.retirement_home_recent_deposits_title_year_to_date)
        } else {
            // The previous-years title takes the selected year as a format argument, for example
            // 2023 for OneYearAgo when today is in 2024.
            UiText.StringResource(R.string.retirement_home_recent_deposits_title_previous_years, selectedYear)
        }

        return RecentDepositsUiState(
            title = title,
            contentUiState = contentUiState,
        )
    }

    /**
     * The first collector tracks each distinct profile outcome. filterNotNull skips the cleared
     * state between loads, and distinctUntilChanged drops an event equal to the previous one, such
     * as a refresh that succeeds with the same hasDeeplink. The second collector switches to
     * recentDepositsResult each time a successful profile arrives and applies the same filtering
     * to the deposit events.
     */
    private fun initialiseTrackingEventsStream() {
        retirementProfileResult
            .filterNotNull()
            .map { result ->
                result.fold(
                    onSuccess = { RetirementHomeAnalyticsEvent.loaded(hasDeeplink = it.provider.deeplinkUrl != null) },
                    onFailure = { RetirementHomeAnalyticsEvent.fullScreenError },
                )
            }
            .distinctUntilChanged()
            .onEach { trackAnalyticsActionUseCase.invoke(it) }
            .launchIn(viewModelScope)

        // Recent deposits are only tracked once the profile has loaded successfully
        retirementProfileResult
            .filter { result -> result?.isSuccess == true }
            .flatMapLatest { recentDepositsResult }
            .filterNotNull()
            .map { result ->
                result.fold(
                    onSuccess = {
                        RetirementHomeAnalyticsEvent.contributionHistoryLoaded(
                            isViewAllDepositsVisible = it.shouldShowViewAllDeposits,
                            visibleItemsCount = it.size,
                        )
                    },
                    onFailure = { RetirementHomeAnalyticsEvent.contributionHistoryError },
                )
            }
            .distinctUntilChanged()
            .onEach { trackAnalyticsActionUseCase.invoke(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Subtracts whole calendar years from the captured date. For example, a current date in 2024
     * maps to 2024, 2023 and 2022 for the three filters.
     */
    private fun YearFilter.getYear(currentDate: LocalDate): Int = when (this) {
        YearFilter.YearToDate -> currentDate.year
        YearFilter.OneYearAgo -> currentDate.minus(1, DateTimeUnit.YEAR).year
        YearFilter.TwoYearsAgo -> currentDate.minus(2, DateTimeUnit.YEAR).year
    }

    /**
     * True for any non-empty list; it drives both the view-all link and the analytics flag.
     */
    private val List<RetirementContributionOverview>.shouldShowViewAllDeposits: Boolean
        get() = !isEmpty()

    /**
     * copy() goes through the primary constructor, so isLoading is recomputed from the two flags
     * on every update.
     */
    private data class LoadingStates(
        val isRetirementProfileLoading: Boolean = false,
        val isRecentDepositsLoading: Boolean = false,
    ) {
        // True while either request is running; it feeds the refresh indicator in
        // processRetirementStateFlows.
        val isLoading = isRecentDepositsLoading || isRetirementProfileLoading
    }

    sealed interface UiState {
        data class Loaded(
            val header: ProviderHeaderUiState,
            val isRefreshing: Boolean = false,
            val recentDeposits: RecentDepositsUiState,
            val retirementPlans: RetirementPlansUiState,
            val yearPickerState: YearPickerState,
            val yearToDateContributions: YearToDateContributionsUiState,
        ) : UiState {

            /**
             * Gone hides the picker entirely, and Visible carries the selected filter turned into
             * a picker option for the captured current date.
             */
            sealed class YearPickerState {
                data object Gone : YearPickerState()

                data class Visible(
                    val selectedOption: YearPickerOptionUiModel,
                ) : YearPickerState()
            }
        }

        data object Loading : UiState

        data object Error : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToContributionHistory(val navArgs: ContributionHistoryNavArgs) : UiEvent

        data object NavigateToContributionInfo : UiEvent

        data class NavigateToUrl(val url: String) : UiEvent

        data class NavigateToYearFilterPicker(val navArgs: YearPickerNavArgs) : UiEvent

        data object NavigateUp : UiEvent
    }

    /**
     * defaultYearFilter is both the starting filter and the target of a reset.
     * RECENT_DEPOSIT_LIMIT is requested with offset 0 as the home preview of deposits.
     */
    private companion object {
        val defaultYearFilter = YearFilter.YearToDate

        @Deprecated("Use RetirementRepository.isLoadAllHomeRequired to change the implementation flow")
        const val RECENT_DEPOSIT_LIMIT = 3
    }
}
