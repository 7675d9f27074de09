/*
 * Drives a screen where the user picks one cost center assignment for a single level, with
 * optional search and paging. Two repository flows, the fetched assignments and the recent cost
 * centers, are combined with five local state flows into one UiState that starts as Loading.
 * Search text is debounced and starts a Refresh fetch through the use case, and load-more requests
 * page with the same query. Each fetch result updates the error, paging and search-in-progress
 * flags, which feed back into the combined state. Navigation goes out as one-shot UiEvents, and
 * analytics events come from the nav args and are skipped when null.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.costcentersapi.domain.CostCenterLevelRepository
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestion
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions
import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import com.brivivio.zalratra.costcentersapi.domain.usecases.FetchCostCenterLevelAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * The search bar shows once the unfiltered list held at least this many assignments: 9 keeps it
 * hidden until a query is typed, while 10 shows it.
 */
private const val SEARCHABLE_THRESHOLD = 10

class CostCenterAssignmentsViewModel(
    private val navArgs: CostCenterAssignmentsNavArgs,
    private val costCenterLevelRepository: CostCenterLevelRepository,
    private val fetchCostCenterLevelAssignmentsUseCase: FetchCostCenterLevelAssignmentsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModelWithParameters<CostCenterAssignmentsNavArgs>(),
    UserSessionViewModel,
    CostCenterAssignmentsContract {

    // Holds the count of cost centers fetched initially, before the user used search query.
    private var initialCostCenterCount: Int? = null

    /**
     * Click handlers send navigation actions here, and the screen collects them through uiEvent
     * rather than reading them from uiState.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Starts from the assignment passed in the nav args, so a screen opened with an existing
     * choice shows it selected; null means nothing is chosen.
     */
    private val selectedAssignment = MutableStateFlow(navArgs.selectedAssignment)
    /**
     * Idle lets onLoadMoreItems start a page, Loading blocks overlapping load-more calls, and
     * EndReached stops paging until a Refresh sets it back to Idle.
     */
    private val pagingState = MutableStateFlow(PagingState.Idle)
    private val searchQuery = MutableStateFlow("")
    /**
     * True only while a fetch with a non-blank query is running.
     */
    private val isSearchInProgress = MutableStateFlow(false)
    /**
     * While true, the combined state is Error no matter what the other inputs hold.
     */
    private val isInErrorState = MutableStateFlow(false)

    /**
     * Any emission from the seven flows rebuilds the state. The vararg combine passes the latest
     * values as an array, so each index below must match the order listed here.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            costCenterLevelRepository.getCostCenterAssignmentsFlow(),
            costCenterLevelRepository.getRecentCostCenters(),
            selectedAssignment,
            searchQuery,
            pagingState,
            isSearchInProgress,
            isInErrorState
        ) { flow ->
            @Suppress("UNCHECKED_CAST")
            val costCenterAssignments = flow[0] as List<CostCenterAssignment>
            // These casts depend on the flow order in combine; reordering the flows without
            // changing the indices fails at runtime with a ClassCastException.
            val recents = flow[1] as CostCenterSuggestions
            val selectedAssignment = flow[2] as CostCenterAssignment?
            val searchQuery = flow[3] as String
            val pagingState = flow[4] as PagingState
            val isSearchInProgress = flow[5] as Boolean
            val isInErrorState = flow[6] as Boolean

            if (isInErrorState) {
                UiState.Error(screenTitle = navArgs.description.orEmpty())
            } else {
                // Only set the cost center count on the initial fetch, before we apply search query.
                if (initialCostCenterCount == null) {
                    // This runs inside the combine lambda, so the count comes from whatever list
                    // the repository holds at the first emission after a reset.
                    initialCostCenterCount = costCenterAssignments.size
                }

                // Recents are empty whenever a query is present. With 4 assignments at first, the
                // bar appears only while a query is typed; with 12, it stays visible.
                UiState.Loaded(
                    screenTitle = navArgs.description.orEmpty(),
                    listSections = UiState.Loaded.ListSections(
                        recents = processRecentResults(recents.suggestions, searchQuery),
                        results = costCenterAssignments.toImmutableList(),
                        isRecentSelected = processRecentResults(
                            recents.suggestions,
                            searchQuery
                        ).any { it.id == selectedAssignment?.id },
                        isResultSelected = costCenterAssignments.any { it.id == selectedAssignment?.id }
                    ),
                    isSearchBarVisible = (initialCostCenterCount ?: 0) >= SEARCHABLE_THRESHOLD
                            || searchQuery.isNotBlank(),
                    isSearchInProgress = isSearchInProgress,
                    searchQuery = searchQuery,
                    pagingState = pagingState,
                    selectedAssignment = selectedAssignment
                )
            }
        },
        UiState.Loading(navArgs.description.orEmpty())
    )

    init {
        track(navArgs.costCentersSelectionAnalyticEvents?.screenPresentation)
        refreshRecentCostCenters()
        // The current value of searchQuery is blank, so it passes the zero debounce at once; this
        // starts the first unfiltered Refresh fetch.
        collectSearchQuery()
    }

    /**
     * The tap is tracked before Close is sent.
     */
    override fun onCloseButtonClick() {
        track(navArgs.costCentersSelectionAnalyticEvents?.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    override fun onBackButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * The result carries the level from the nav args and the current selection, which is null when
     * the user has deselected everything.
     */
    override fun onSaveButtonClick() {
        track(navArgs.costCentersSelectionAnalyticEvents?.saveButtonTapped)
        launch {
            _uiEvent.send(
                UiEvent.NavigateUpWithResult(
                    result = CostCenterAssignmentResult(
                        level = navArgs.level,
                        assignment = selectedAssignment.value
                    )
                )
            )
        }
    }

    /**
     * Tapping the selected assignment again clears the selection, and tapping an assignment that
     * isn't equal to it replaces the selection.
     */
    override fun onAssignmentClick(assignment: CostCenterAssignment) {
        track(navArgs.costCentersSelectionAnalyticEvents?.costCenterLevelTapped(assignment.level))
        selectedAssignment.update {
            if (it == assignment) {
                null
            } else {
                assignment
            }
        }
    }

    /**
     * Only stores the text; the fetch happens in collectSearchQuery after the debounce.
     */
    override fun onSearchQueryChange(query: String) {
        searchQuery.value = query
    }

    override fun onLoadMoreItems() {
        // Ignored while a page is loading or after the last page has been reached.
        if (pagingState.value != PagingState.Idle) return

        pagingState.value = PagingState.Loading
        fetchAssignments(fetchMode = FetchMode.LoadMore, query = searchQuery.value)
    }

    override fun onRetryButtonClick() {
        // Clearing the error first moves the screen out of Error while the refresh runs. The
        // refresh uses the current search text, so the results match the shown query.
        isInErrorState.value = false
        fetchAssignments(fetchMode = FetchMode.Refresh, query = searchQuery.value)
    }

    private fun refreshRecentCostCenters() {
        // Recents are refreshed only when the nav args give punch types; otherwise the
        // repository's recent flow is used as it stands.
        navArgs.costCenterSuggestionPunchType?.let { types ->
            launch {
                costCenterLevelRepository.refreshRecentCostCenters(types)
            }
        }
    }

    private fun collectSearchQuery() {
        // Blank queries fetch at once, so clearing the search restores the full list without
        // delay. Typed text waits 250 ms, so typing "abc" quickly gives one fetch for "abc".
        // Because StateFlow drops equal values, setting the same text again does not refetch.
        searchQuery
            .debounce { query ->
                if (query.isBlank()) {
                    0L
                } else {
                    250L
                }
            }
            .onEach { searchQuery ->
                fetchAssignments(fetchMode = FetchMode.Refresh, query = searchQuery)
            }.launchIn(viewModelScope)
    }

    /**
     * On failure, costCenterSearchFailed is tracked with the exception; on success,
     * costCenterSearched is tracked with the query.
     */
    private fun trackCostCentersSearchResult(result: Result<Boolean>, query: String) {
        result.exceptionOrNull()?.let { th ->
            track(
                navArgs.costCentersSelectionAnalyticEvents?.costCenterSearchFailed?.invoke(th)
            )
        } ?: track(
            navArgs.costCentersSelectionAnalyticEvents?.costCenterSearched?.invoke(query)
        )
    }

    /**
     * With the default empty query, the fetch is unfiltered and does not touch isSearchInProgress.
     */
    private fun fetchAssignments(
        fetchMode: FetchMode,
        query: String = ""
    ) {
        val isSearchActive = query.isNotBlank()
        if (isSearchActive) {
            isSearchInProgress.value = true
        }

        // A Refresh resets paging, so a new query or a retry can page again after EndReached.
        if (fetchMode is FetchMode.Refresh) {
            pagingState.value = PagingState.Idle
        }

        launch {
            val result = fetchCostCenterLevelAssignmentsUseCase.fetchCostCenterLevelAssignments(
                employeeId = navArgs.employeeId,
                companyId = navArgs.companyId,
                level = navArgs.level,
                query = query.trim(),
                fetchMode = fetchMode
            )
            if (result.isFailure) {
                isInErrorState.value = true
            }
            if (result.isSuccess) {
                isInErrorState.value = false
                // A successful refresh without a query clears the count so the next emission of
                // the combined state records it again from the unfiltered list then held.
                if (fetchMode is FetchMode.Refresh && !isSearchActive) {
                    initialCostCenterCount = null
                }
            }

            // A true success value means more pages remain, which keeps Idle. A false value gives
            // EndReached, and so does a failure, because getOrDefault gives false.
            val isLastPage = result.getOrDefault(false).not()
            pagingState.value = if (isLastPage) {
                PagingState.EndReached
            } else {
                PagingState.Idle
            }
            // Only non-blank queries are tracked as searches, and load-more pages under a query
            // count as searches too.
            if (query.isNotBlank()) {
                trackCostCentersSearchResult(result, query)
            }

            if (isSearchActive) {
                isSearchInProgress.value = false
            }
        }
    }

    /**
     * Recents appear only when the query is blank. Suggestions are flattened, kept to this
     * screen's level and deduplicated by id, keeping the first one. For example, two suggestions
     * that both list id 7 at this level give one entry. Null suggestions or an active query give
     * an empty list.
     */
    private fun processRecentResults(
        suggestions: List<CostCenterSuggestion>?,
        searchQuery: String
    ): ImmutableList<CostCenterAssignment> {
        return suggestions
            ?.takeIf { searchQuery.isBlank() }
            ?.flatMap { it.costCenters }
            ?.filter {
                it.level == navArgs.level
            }?.distinctBy { it.id }
            ?.map {
                CostCenterAssignment(
                    id = it.id,
                    costCenterId = it.costCenterId,
                    level = it.level,
                    code = it.code,
                    name = it.name,
                    false
                )
            }.orEmpty().toImmutableList()
    }

    /**
     * A null event, which comes from missing analytics in the nav args, is ignored.
     */
    private fun track(actionEvent: ActionEvent?) {
        actionEvent?.let {
            trackAnalyticsActionUseCase.track(it)
        }
    }

    sealed interface UiState {
        val screenTitle: String

        data class Loaded(
            override val screenTitle: String,
            val listSections: ListSections,
            val isSearchBarVisible: Boolean,
            val isSearchInProgress: Boolean,
            val searchQuery: String,
            val pagingState: PagingState = PagingState.Loading,
            val selectedAssignment: CostCenterAssignment?
        ) : UiState {
            /**
             * Derived once at construction from results alone; recents do not count.
             */
            val areCostCentersEmpty: Boolean = listSections.results.isEmpty()
            val isCostCenterSelected: Boolean = selectedAssignment != null

            data class ListSections(
                val recents: ImmutableList<CostCenterAssignment>,
                val results: ImmutableList<CostCenterAssignment>,
                val isRecentSelected: Boolean,
                val isResultSelected: Boolean
            )
        }

        data class Loading(
            override val screenTitle: String,
        ) : UiState

        data class Error(
            override val screenTitle: String,
        ) : UiState
    }

    enum class PagingState {
        Idle,
        Loading,
        EndReached
    }

    /**
     * One-shot actions for the screen: plain back navigation, closing the flow, or going back with
     * the chosen result.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        data object Close : UiEvent

        data class NavigateUpWithResult(
            val result: CostCenterAssignmentResult
        ) : UiEvent
    }
}
