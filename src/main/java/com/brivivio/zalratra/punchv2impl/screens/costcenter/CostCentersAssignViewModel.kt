/*
 * Drives a screen where the user picks one cost center value for the single cost center level
 * passed in the navigation arguments. On first load, the level's values are fetched once with an
 * empty query and cached in allCostCenters. After that, a non-blank search query fetches from the
 * server and a blank one shows the cache. The visible list, recent items, current selection and
 * query are combined into list sections and then into uiState. User actions either update the
 * state flows or send one-shot UiEvents through a channel for the screen to forward.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowCostCentersSelectionAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCenterLevelsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetRecentCostCentersUseCase
import com.brivivio.zalratra.punchv2impl.screens.destinations.CostCentersAssignV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterListItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class CostCentersAssignViewModel(
    savedStateHandle: SavedStateHandle,
    getCostCenterLevelsUseCase: GetCostCenterLevelsUseCase,
    getRecentCostCentersUseCase: GetRecentCostCentersUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * The level's costCenterItem seeds the initial selection, and on save a copy of the level
     * carries the chosen item back.
     */
    private val costCenterLevel =
        CostCentersAssignV2ScreenDestination.argsFrom(savedStateHandle).navArgs.costCenterLevelItem
    /**
     * Carries one-shot events that the screen collects through uiEvent, so they are not replayed
     * like state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Null means nothing is selected; items are matched by code rather than by equality
     * throughout.
     */
    private val selectedItem = MutableStateFlow<CostCenterValueItem?>(costCenterLevel.costCenterItem)
    private val searchQuery = MutableStateFlow("")
    /**
     * Written only by the initial load, so later search results never replace this cached list.
     */
    private val allCostCenters: MutableStateFlow<List<CostCenterValueItem>> = MutableStateFlow(emptyList())
    private val recentCostCenters: Flow<List<CostCenterValueItem>> =
        getRecentCostCentersUseCase(costCenterLevel.id)
    /**
     * True only above the threshold; for example, 10 values give false, which hides the search bar
     * and the recent section, while 11 give true.
     */
    private val hasManyItems = allCostCenters.map { it.size > SEARCH_BAR_THRESHOLD }
    /**
     * Completed once, after the first fetch returns, whether it succeeded or failed.
     */
    private val initializationDone = CompletableDeferred<Unit>()
    /**
     * Cold flow, so every collector first gets true; once initializationDone is completed, false
     * follows at once.
     */
    private val isInitialLoading: Flow<Boolean> = flow {
        initializationDone.await()
        emit(false)
    }.onStart {
        emit(true)
    }

    // Queries the server while searching or during the initial load; otherwise shows the cached list.
    @OptIn(FlowPreview::class)
    private val visibleCostCenters: Flow<List<CostCenterValueItem>> =
        combine(
            searchQuery.debounce { query ->
                if (query.isBlank()) {
                    // A blank query passes through without delay, so clearing the search shows the
                    // cached list immediately; non-blank text must stay unchanged for 250 ms
                    // before it reaches the server.
                    0L
                } else {
                    SEARCH_DEBOUNCE_MS
                }
            },
            allCostCenters,
            isInitialLoading,
        ) { query, costCenters, isLoading ->
            if (query.isNotBlank() || isLoading) {
                // During the initial load the query is blank, so this fetches the level's full
                // list.
                val result = getCostCenterLevelsUseCase(costCenterLevel.id, query)
                // Success maps a null description to an empty string; failure logs an analytics
                // event and yields an empty list instead of surfacing an error.
                result.fold(
                    onSuccess = {
                        trackAnalyticsActionUseCase(
                            PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterLevelSearched(query),
                        )
                        it.map { response ->
                            CostCenterValueItem(response.code, response.description.orEmpty())
                        }
                    },
                    onFailure = {
                        trackAnalyticsActionUseCase(
                            PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterLevelSearchFailed(it),
                        )
                        emptyList()
                    },
                ).also {
                    // Only the load-time result is cached and unblocks isInitialLoading; results
                    // for a typed query are shown but not stored.
                    if (isLoading) {
                        initializationDone.complete(Unit)
                        allCostCenters.value = it
                    }
                }
            } else {
                // Blank query after loading: the cached list is reused without a network call.
                costCenters
            }
        }
    /**
     * Recent items are shown only with a blank query and more than SEARCH_BAR_THRESHOLD values, so
     * searching or a short list leaves just the results section.
     */
    private val listSections = combine(
        searchQuery,
        visibleCostCenters,
        recentCostCenters,
        selectedItem,
        hasManyItems,
    ) { query, costCenters, recentCostCenters, selectedCostCenterItem, hasManyItems ->
        val visibleRecent = recentCostCenters.takeIf { query.isBlank() && hasManyItems } ?: emptyList()
        calculateListSections(costCenters, visibleRecent, selectedCostCenterItem)
    }
    /**
     * Stays Loading until isInitialLoading emits false, and starts as Loading before any
     * subscriber arrives.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        flow = combine(
            isInitialLoading,
            hasManyItems,
            selectedItem,
            listSections,
            searchQuery,
        ) { isLoading, hasManyItems, selectedCostCenterItem, listSections, searchQuery ->
            if (isLoading) {
                UiState.Loading(
                    screenTitle = costCenterLevel.title,
                )
            } else {
                UiState.Loaded(
                    screenTitle = costCenterLevel.title,
                    isSearchBarVisible = hasManyItems,
                    isCostCenterSelected = selectedCostCenterItem != null,
                    searchQuery = searchQuery,
                    listSections = listSections,
                )
            }
        },
        initialValue = UiState.Loading(costCenterLevel.title),
    )

    init {
        trackAnalyticsActionUseCase(PunchFlowCostCentersSelectionAnalyticsEvent.screenPresentation)
    }

    /**
     * The selected item may be null if the user deselected the original value, and the event then
     * carries a level with no item.
     */
    fun onSaveButtonClick(): Job = launch {
        trackAnalyticsActionUseCase(PunchFlowCostCentersSelectionAnalyticsEvent.saveButtonTapped)
        _uiEvent.send(
            UiEvent.PropagateSaveButtonClick(costCenter = costCenterLevel.copy(costCenterItem = selectedItem.value)),
        )
    }

    fun onItemClick(item: CostCenterValueItem) {
        trackAnalyticsActionUseCase(PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterTapped(item))
        // Acts as a toggle: tapping the item whose code is already selected clears the selection,
        // and tapping any other item selects it.
        selectedItem.value = item.takeIf { it.code != selectedItem.value?.code }
    }

    fun onSearchQueryChange(query: String) {
        searchQuery.value = query
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowCostCentersSelectionAnalyticsEvent.backButtonTapped)
        // Send suspends, so it runs in a coroutine, while the analytics call above stays
        // synchronous.
        launch { _uiEvent.send(UiEvent.PropagateBackButtonClick) }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowCostCentersSelectionAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.PropagateCloseButtonClick) }
    }

    /**
     * The recent header always asks for the selected-flag column, and the results header asks for
     * it only when there are no recent items. This way the flag appears on the first visible
     * section. The results title is formatted with the level title and the number of visible
     * values, for example 3 matches while searching.
     */
    private fun calculateListSections(
        costCenters: List<CostCenterValueItem>,
        recentCostCenters: List<CostCenterValueItem>,
        selectedCostCenterItem: CostCenterValueItem?,
    ) = UiState.Loaded.ListSections(
        recent = UiState.Loaded.ListSections.Section(
            header = CostCenterListItem.Header(
                title = UiText.StringResource(R.string.punch_cost_center_recent_title),
                isSelectedCostCenterFlagVisible = true,
            ),
            items = recentCostCenters.mapToCostCenterListItems(selectedCostCenterItem),
        ),
        results = UiState.Loaded.ListSections.Section(
            header = CostCenterListItem.Header(
                title = UiText.StringResource(
                    R.string.punch_cost_center_assign_divider_title,
                    costCenterLevel.title,
                    costCenters.size,
                ),
                isSelectedCostCenterFlagVisible = recentCostCenters.isEmpty(),
            ),
            items = costCenters.mapToCostCenterListItems(selectedCostCenterItem),
        ),
    )

    /**
     * Marks an item as selected when its code equals the selected item's code, so the same value
     * appearing in both sections is checked in each.
     */
    private fun List<CostCenterValueItem>.mapToCostCenterListItems(
        selectedItem: CostCenterValueItem?,
    ) = map { costCenterItem ->
        CostCenterListItem.CostCenter(
            item = costCenterItem,
            isSelected = costCenterItem.code == selectedItem?.code,
        )
    }.toImmutableList()

    sealed interface UiState {
        val screenTitle: String

        data class Loading(
            override val screenTitle: String,
        ) : UiState

        data class Loaded(
            override val screenTitle: String,
            val listSections: ListSections,
            val isCostCenterSelected: Boolean,
            val isSearchBarVisible: Boolean,
            val searchQuery: String,
        ) : UiState {
            data class ListSections(
                val recent: Section,
                val results: Section,
            ) {
                data class Section(
                    val header: CostCenterListItem.Header,
                    val items: ImmutableList<CostCenterListItem.CostCenter>,
                ) {
                    /**
                     * An empty section is hidden, which is how the recent section disappears when
                     * visibleRecent is empty.
                     */
                    val showSection = items.isNotEmpty()
                }
            }
        }
    }

    /**
     * Each event only forwards the user's action; the screen or caller decides what save, back or
     * close does.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class PropagateSaveButtonClick(val costCenter: CostCenterLevelItem) : UiEvent
        data object PropagateBackButtonClick : UiEvent
        data object PropagateCloseButtonClick : UiEvent
    }

    internal companion object {
        /**
         * A list needs more than this many values before the search bar and recent section appear.
         */
        private const val SEARCH_BAR_THRESHOLD = 10
        /**
         * Quiet period applied only to non-blank queries before a server search.
         */
        private const val SEARCH_DEBOUNCE_MS = 250L
    }
}

private const val manyItemsThreshold = 10
