/*
 * Drives the Contribution History screen by paging through one year's retirement contributions
 * from RetirementRepository. It exposes them as a StateFlow of UiState and sends one-time
 * navigation events on a channel. Init, refresh, retry and both load-more handlers all go through
 * loadData. loadData first marks the state as loading, then passes the repository result to
 * handleSuccess or handleError. The loaded overviews are kept in a private list that sets the next
 * page offset and turns tapped deposit ids into detail nav args. Each public on* handler reports
 * an analytics event before doing its work.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.navigation.navargs.retirement.RetirementContributionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.retirement.RetirementContributionNavArg
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.retirementimpl.analytics.RetirementAnalyticsEvent.ContributionHistoryAnalyticsEvent
import com.brivivio.zalratra.retirementimpl.domain.RetirementRepository
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementContribution
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementContributionOverview
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementContributions
import com.brivivio.zalratra.retirementimpl.presentation.components.Deposit
import com.brivivio.zalratra.retirementimpl.presentation.components.toDeposit
import com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory.ContributionHistoryViewModel.UiState.ContentUiState
import com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory.ContributionHistoryViewModel.UiState.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Converts [ContributionHistoryNavArgs] to [ContributionHistoryViewModel.Parameters].
 */
internal fun ContributionHistoryNavArgs.toParameters(): ContributionHistoryViewModel.Parameters =
    ContributionHistoryViewModel.Parameters(
        isYearToDateFilterSelected,
        year,
    )

class ContributionHistoryViewModel(
    private val parameters: Parameters,
    private val retirementRepository: RetirementRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<ContributionHistoryViewModel.Parameters>(),
    UserSessionViewModel {

    private companion object {
        /**
         * This is the page size sent to the repository and also the end-of-list test: a page
         * shorter than this counts as the last one.
         */
        const val PAGE_SIZE = 20
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // Holds the overviews from every loaded page, in load order. A load at offset 0 replaces the
    // list, and later pages append to it. Its size is the next offset, e.g. after pages of 20 and
    // 15 unique items the next request uses offset 35.
    private var contributionOverviews = listOf<RetirementContributionOverview>()

    // The screen starts in full-screen Loading with a title taken from parameters. Later updates
    // copy the state and change only contentUiState, so the title stays fixed.
    private val _uiState = MutableStateFlow(UiState(ContentUiState.Loading, getTitle(parameters)))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Construction starts the first load, so fetching begins without any call from the UI.
    init {
        trackAnalyticsActionUseCase(ContributionHistoryAnalyticsEvent.screenPresentation)

        Logger.info("Contribution history: Started to load data", LogCategory.Retirement)
        loadData(offset = 0)
    }

    fun onBackClick() {
        trackAnalyticsActionUseCase(ContributionHistoryAnalyticsEvent.backTapped)

        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    // An id that is not among the loaded overviews is logged and the method returns, so no
    // navigation event is sent.
    fun onDepositItemClick(id: Long) {
        trackAnalyticsActionUseCase(ContributionHistoryAnalyticsEvent.checkDateTapped)

        Logger.info("Contribution history: Tapped on item", LogCategory.Retirement)

        val overview = contributionOverviews.find { it.recordId == id } ?: kotlin.run {
            Logger.error("Contribution history: Can't find item with given id $id", LogCategory.Retirement)
            return
        }

        // Copies the overview into nav args and converts the employer match, pre-tax and Roth
        // lists item by item.
        val navArgs = RetirementContributionDetailNavArgs(
            checkDate = overview.checkDate,
            employerMatch = overview.employerMatch.mapToNavArg(),
            preTax = overview.preTax.mapToNavArg(),
            roth = overview.roth.mapToNavArg(),
            total = overview.total,
        )

        launch { _uiEvent.send(UiEvent.NavigateToContributionDetail(navArgs)) }
    }

    private fun List<RetirementContribution>.mapToNavArg(): List<RetirementContributionNavArg> =
        map {
            RetirementContributionNavArg(
                amount = it.amount,
                description = it.description,
                title = it.title,
            )
        }

    fun onPullToRefresh() {
        trackAnalyticsActionUseCase(ContributionHistoryAnalyticsEvent.pullToRefreshPerformed)

        Logger.info("Contribution history: Triggered pull to refresh", LogCategory.Retirement)
        loadData(offset = 0)
    }

    fun onRetryClick() {
        trackAnalyticsActionUseCase(ContributionHistoryAnalyticsEvent.retryTapped)

        Logger.info("Contribution history: Tapped on retry", LogCategory.Retirement)
        loadData(offset = 0)
    }

    // The list only grows on success, so repeated calls before a page arrives request the same
    // offset.
    fun onLoadMoreItems() {
        trackAnalyticsActionUseCase(ContributionHistoryAnalyticsEvent.loadMoreRequested)

        Logger.info("Contribution history: Triggered load next page", LogCategory.Retirement)
        loadData(offset = contributionOverviews.size)
    }

    fun onLoadMoreItemsRetryButtonClick() {
        trackAnalyticsActionUseCase(ContributionHistoryAnalyticsEvent.loadMoreRetryTapped)

        Logger.info("Contribution history: Tapped on retry to load next page", LogCategory.Retirement)
        loadData(offset = contributionOverviews.size)
    }

    private fun loadData(offset: Int) {
        // This is computed before launching, from the state at call time. Only a load at offset 0
        // while Content is shown counts as a refresh. The initial load and a retry after Error
        // start from non-Content states, so they fall back to full-screen Loading.
        val isRefreshing = offset == 0 && _uiState.value.contentUiState is ContentUiState.Content
        launch {
            _uiState.update {
                it.copy(
                    when (val state = it.contentUiState) {
                        is ContentUiState.Content -> {
                            // A refresh keeps the current deposits and sets the refresh flag. A
                            // next-page load keeps them and marks the append footer as Loading.
                            if (isRefreshing) {
                                state.copy(isRefreshing = true)
                            } else {
                                state.copy(appendLoadState = LoadState.Loading)
                            }
                        }
                        else -> ContentUiState.Loading
                    }
                )
            }

            // Requests PAGE_SIZE items starting at offset, filtered by the year from parameters.
            retirementRepository.getRecentContributions(PAGE_SIZE, offset, parameters.year)
                .onSuccess { retirementContributions ->
                    handleSuccess(offset, isRefreshing, retirementContributions)
                }
                .onFailure { exception ->
                    handleError(offset, isRefreshing, exception)
                }
        }
    }

    private fun handleSuccess(offset: Int, isRefreshing: Boolean, retirementContributions: RetirementContributions) {
        // The loaded analytics event, with the total count, is sent only for a load at offset 0
        // that was not a refresh. Refreshes and later pages do not send it.
        if (offset == 0 && !isRefreshing) {
            trackAnalyticsActionUseCase(ContributionHistoryAnalyticsEvent.loaded(retirementContributions.totalCount))
        }

        when (offset) {
            0 -> Logger.info("Contribution history: Successfully loaded data", LogCategory.Retirement)
            else -> Logger.info("Contribution history: Successfully loaded next page", LogCategory.Retirement)
        }

        // A load at offset 0 replaces the list outright, which is how refresh and retry drop
        // earlier pages.
        val newItems = retirementContributions.contributions
        // Items already present (same record id) are skipped when appending a page
        contributionOverviews = if (offset == 0) newItems else contributionOverviews + newItems.filterNot { contributionOverviews.any { item -> item.recordId == it.recordId } }

        // Content is always rebuilt from the whole accumulated list, with the refresh flag
        // cleared. The end test uses the raw page size before duplicates are removed. For example,
        // 20 returned items leave more to load even if some were duplicates, while 12 mark the
        // end.
        _uiState.update {
            it.copy(
                contentUiState = ContentUiState.Content(
                    appendLoadState = LoadState.Idle(hasReachedEnd = newItems.size < PAGE_SIZE),
                    deposits = contributionOverviews.map {
                        // Amounts are formatted for the locale with at least two fraction digits.
                        it.toDeposit {
                            it.formatByLocale(
                                decimalFormat = { it.minimumFractionDigits = 2 },
                            )
                        }
                    },
                    isRefreshing = false,
                )
            )
        }
    }

    private fun handleError(offset: Int, isRefreshing: Boolean, e: Throwable) {
        when (offset) {
            0 -> Logger.warning("Contribution history: Failed to load data with error $e", LogCategory.Retirement)
            else -> Logger.warning("Contribution history:  Failed to load next page with error $e", LogCategory.Retirement)
        }

        // This reads the state that loadData already set. Content without a refresh means a
        // next-page load failed. Loading, or a failed refresh, counts as a full-screen error.
        if (_uiState.value.contentUiState is ContentUiState.Content && !isRefreshing) {
            trackAnalyticsActionUseCase(ContributionHistoryAnalyticsEvent.loadMoreFailed)
        } else {
            trackAnalyticsActionUseCase(ContributionHistoryAnalyticsEvent.fullScreenError)
        }

        _uiState.update {
            it.copy(
                contentUiState = when (val state = it.contentUiState) {
                    is ContentUiState.Content -> {
                        // A failed refresh swaps the visible list for full-screen Error, but
                        // contributionOverviews is kept until the next successful load at offset
                        // 0. A failed next page keeps the list and sets only the footer to Error.
                        // onLoadMoreItemsRetryButtonClick then retries from the same offset.
                        if (isRefreshing) {
                            ContentUiState.Error
                        } else {
                            state.copy(appendLoadState = LoadState.Error)
                        }
                    }
                    else -> ContentUiState.Error
                }
            )
        }
    }

    // Year-to-date uses a fixed title. Otherwise the year is passed as the string's format
    // argument.
    private fun getTitle(parameters: Parameters): UiText =
        if (parameters.isYearToDateFilterSelected) {
            UiText.StringResource(R.string.retirement_contribution_history_title_year_to_date)
        } else {
            UiText.StringResource(R.string.retirement_contribution_history_title_previous_years, parameters.year)
        }

    data class Parameters(
        val isYearToDateFilterSelected: Boolean,
        val year: Int,
    )

    data class UiState(
        val contentUiState: ContentUiState,
        val title: UiText,
    ) {

        /**
         * Loading and Error fill the whole screen. Content carries the list with its own paging
         * footer and refresh flag.
         */
        sealed class ContentUiState {
            data object Loading : ContentUiState()
            data object Error : ContentUiState()
            data class Content(
                val appendLoadState: LoadState,
                val deposits: List<Deposit>,
                val isRefreshing: Boolean,
            ) : ContentUiState()
        }

        sealed interface LoadState {
            data object Loading : LoadState
            data object Error : LoadState
            /**
             * Idle with hasReachedEnd set to false means another page may still be requested.
             */
            data class Idle(val hasReachedEnd: Boolean) : LoadState
        }

        companion object {
            /**
             * Two sample deposits for the screen's previews.
             */
            fun buildPreviewDeposits(): List<Deposit> = listOf(
                Deposit(amount = "$63.66", id = 1, title = "01/15/2023"),
                Deposit(amount = "$63.00", id = 2, title = "01/31/2023"),
            )
        }
    }

    // These one-time events are delivered through uiEvent and handled by
    // ContributionHistoryUiEventCollector.
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateToContributionDetail(val navArgs: RetirementContributionDetailNavArgs) : UiEvent
    }
}
