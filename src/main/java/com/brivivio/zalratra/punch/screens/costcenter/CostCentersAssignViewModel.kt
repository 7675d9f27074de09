/*
 * Drives a screen for choosing one cost center value within a given level, loading the level's
 * values through a use case and exposing them as a sectioned list in a StateFlow. The constructor
 * starts an initial unfiltered fetch; when it returns more than the threshold of items, the full
 * list is cached, the search bar is enabled and a filtered recent section is built. Typed queries
 * are debounced and refetched, while a blank query rebuilds the list from the cache. Clicks toggle
 * the single selection across the visible, cached and recent lists. Save, back and close are sent
 * as one-shot events through a Channel.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowCostCentersSelectionAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.GetCostCenterLevelsUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetRecentCostCentersUseCase
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCenterListItem
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class CostCentersAssignViewModel(
    private val costCenterLevel: CostCenterLevelItem,
    private val getCostCenterLevelsUseCase: GetCostCenterLevelsUseCase,
    private val getRecentCostCentersUseCase: GetRecentCostCentersUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<CostCenterLevelItem>(), UserSessionViewModel {

    /**
     * Starts from the level's preselected value; null means nothing is chosen yet.
     */
    private var selectedItem: CostCenterValueItem? = costCenterLevel.costCenterItem

    /**
     * isLoading keeps its default of true until the first fetch updates the state.
     */
    private val _uiState = MutableStateFlow(
        UiState(screenTitle = costCenterLevel.title, isCostCenterSelected = selectedItem.isNotNull()),
    )
    internal val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * A default Channel has no buffer, so each send suspends until a collector receives it, and
     * receiveAsFlow hands each event to one collector only.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Holds the debounce coroutine at first, then the fetch job it starts, so the next keystroke
     * cancels whichever one is current.
     */
    private var searchJob: Job? = null
    /**
     * Written only by the initial fetch, so clearing the search restores the full list without
     * another request.
     */
    private var allCostCenters = listOf<CostCenterValueItem>()
    private var recentCostCenters = listOf<CostCenterValueItem>()
    private var shouldShowSearchBar = false
    /**
     * The search bar and recent section need strictly more than this: 11 loaded items enable them,
     * 10 do not.
     */
    private val searchBarVisibilityThreshold = 10

    init {
        initScreen()
        trackAnalyticsActionUseCase(action = PunchFlowCostCentersSelectionAnalyticsEvent.screenPresentation)
    }

    fun onSaveButtonClick() = launch {
        trackAnalyticsActionUseCase(action = PunchFlowCostCentersSelectionAnalyticsEvent.saveButtonTapped)
        _uiEvent.send(UiEvent.PropagateSaveButtonClick(costCenterLevel.copy(costCenterItem = selectedItem)))
    }

    fun onItemClick(item: CostCenterValueItem) {
        trackAnalyticsActionUseCase(
            action = PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterTapped(
                costCenter = item,
            ),
        )
        // Clicking the item that is already selected yields null and clears the selection, e.g.
        // selected "A", click "A": every row ends with isSelected false.
        val updatedItem = item.takeIf { it.code != selectedItem?.code }
        // Re-flags the rows already shown, including those in the recent section, without
        // rebuilding the sections.
        val newList = uiState.value.visibleItems.updateSelection(updatedItem?.code)
        // The cached lists are kept in step so that a later rebuild from them, such as clearing
        // the search, shows the same selection.
        allCostCenters = allCostCenters.map { it.copy(isSelected = it.code == updatedItem?.code) }
        recentCostCenters = recentCostCenters.map { it.copy(isSelected = it.code == updatedItem?.code) }
        selectedItem = updatedItem
        _uiState.update {
            it.copy(visibleItems = newList, isCostCenterSelected = selectedItem.isNotNull())
        }
    }

    fun onSearchQueryChange(query: String) {
        searchJob?.cancel()
        // Stored before anything else because mapData reads searchQuery to decide whether to show
        // the recent section.
        _uiState.update { it.copy(searchQuery = query) }

        // A blank query never hits the use case; it rebuilds the list from the cached initial
        // result.
        if (query.isBlank()) {
            _uiState.update {
                it.copy(
                    visibleItems = mapData(allCostCenters),
                    isLoading = false,
                    isSearchBarVisible = shouldShowSearchBar,
                )
            }
        } else {
            searchJob = launch {
                // A keystroke within 250 ms cancels this job while it waits, so only the last
                // query is fetched.
                delay(250) // Simple debouncing
                trackAnalyticsActionUseCase(
                    action = PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterLevelSearched(
                        query = query,
                    ),
                )
                // The fetch runs in its own coroutine, so searchJob is pointed at it to keep it
                // cancellable.
                searchJob = fetchCostCenters(query)
            }
        }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(action = PunchFlowCostCentersSelectionAnalyticsEvent.backButtonTapped)
        // Sent from a coroutine because sending on the Channel can suspend.
        launch { _uiEvent.send(UiEvent.PropagateBackButtonClick) }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(action = PunchFlowCostCentersSelectionAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.PropagateCloseButtonClick) }
    }

    // region privates
    private fun initScreen() {
        fetchCostCenters(isInitLoadFetch = true)
    }

    /**
     * Only the call from initScreen passes isInitLoadFetch, so fetches for a search never touch
     * the cached or recent lists.
     */
    private fun fetchCostCenters(searchQuery: String = "", isInitLoadFetch: Boolean = false) = launch {
        val allCostCentersResult = getCostCenterLevelsUseCase(costCenterLevel.id, searchQuery)
        // A failure is tracked and becomes an empty list, so the screen shows only the header with
        // a count of 0.
        var allItems = allCostCentersResult.fold(
            onSuccess = { costCenters ->
                trackAnalyticsActionUseCase(
                    action = PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterLevelSearched(
                        query = searchQuery,
                    ),
                )
                costCenters.map {
                    // Selection is derived by matching the code against the current selection, and
                    // a missing description becomes empty.
                    CostCenterValueItem(
                        id = null,
                        code = it.code,
                        description = it.description.orEmpty(),
                        isSelected = it.code == selectedItem?.code,
                    )
                }
            },
            onFailure = {
                trackAnalyticsActionUseCase(
                    action = PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterLevelSearchFailed(
                        failureReason = it,
                    ),
                )
                emptyList()
            },
        )

        // Recents are kept only if their code is in the loaded list, and their selection flag is
        // re-derived from the current choice.
        if (isInitLoadFetch && allItems.size > searchBarVisibilityThreshold) {
            allCostCenters = allItems
            shouldShowSearchBar = true
            recentCostCenters =
                getRecentCostCentersUseCase(costCenterLevel.id)
                    .filter { recentCostCenter -> allItems.any { it.code == recentCostCenter.code } }
                    .map { it.copy(isSelected = it.code == selectedItem?.code) }
        } else if (isInitLoadFetch) {
            allCostCenters = allItems
        }

        // Every fetch, success or failure, ends loading and shows the fetched items.
        _uiState.update {
            it.copy(
                visibleItems = mapData(allItems),
                isLoading = false,
                isSearchBarVisible = shouldShowSearchBar,
            )
        }
    }

    private fun mapData(data: List<CostCenterValueItem>): List<CostCenterListItem> = buildList {
        // Recents appear only when some exist and no search is active.
        val showRecentSection = recentCostCenters.isNotEmpty() && _uiState.value.searchQuery.isBlank()
        if (showRecentSection) {
            add(
                CostCenterListItem.Header(
                    title = UiText.StringResource(R.string.punch_cost_center_recent_title),
                    isSelectedCostCenterFlagVisible = true,
                ),
            )
            recentCostCenters.forEach { add(CostCenterListItem.CostCenter(item = it)) }
        }
        // The header shows the level title and the number of items; when the recent section is
        // present, its header carries the selected flag instead of this one.
        add(
            CostCenterListItem.Header(
                title = UiText.StringResource(
                    R.string.punch_cost_center_assign_divider_title,
                    costCenterLevel.title,
                    data.size,
                ),
                isSelectedCostCenterFlagVisible = !showRecentSection,
            ),
        )
        data.forEach { add(CostCenterListItem.CostCenter(item = it)) }
    }

    /**
     * Only cost center rows are re-flagged; headers pass through unchanged.
     */
    private fun List<CostCenterListItem>.updateSelection(selectedItemCode: String?): List<CostCenterListItem> = map {
        when (it) {
            is CostCenterListItem.CostCenter -> {
                it.copy(item = it.item.copy(isSelected = it.item.code == selectedItemCode))
            }
            else -> it
        }
    }
    // endregion

    sealed interface UiEvent : PctyUiEvent {
        /**
         * Carries a copy of the level whose item is the current selection, or null if it was
         * cleared.
         */
        data class PropagateSaveButtonClick(val costCenter: CostCenterLevelItem) : UiEvent
        data object PropagateBackButtonClick : UiEvent
        data object PropagateCloseButtonClick : UiEvent
    }

    /**
     * isCostCenterSelected has no default, so every construction must state it.
     */
    data class UiState(
        val visibleItems: List<CostCenterListItem> = emptyList(),
        val isLoading: Boolean = true,
        val isCostCenterSelected: Boolean,
        val screenTitle: String = "",
        val searchQuery: String = "",
        val isSearchBarVisible: Boolean = false,
    )
}
