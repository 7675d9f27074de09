/*
 * Drives a screen for picking one value for a single cost center level, which arrives through
 * navigation arguments. On start, isInitialLoading emits true, which triggers one fetch with an
 * empty query. processCostCentersResult caches that fetch in allCostCenters and completes
 * initializationDone, which flips the screen from Loading to Loaded. Afterwards, search text, the
 * cached list, recent items and the selection are combined into list sections and then into
 * uiState. Save, back and close log analytics and send a one-shot UiEvent; save carries the level
 * copied with the current selection.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowCostCentersSelectionAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCenterLevelsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetRecentCostCentersUseCase
import com.brivivio.zalratra.punchimpl.screens.destinations.CostCentersAssignScreenDestination
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterListItem
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterValueItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class CostCentersAssignViewModel(
    savedStateHandle: SavedStateHandle,
    getCostCenterLevelsUseCase: GetCostCenterLevelsUseCase,
    getRecentCostCentersUseCase: GetRecentCostCentersUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * The level's costCenterItem seeds the selection, its id keys both fetches, and its title
     * feeds the screen title and the results header.
     */
    private val costCenterLevel: CostCenterLevelItem =
        CostCentersAssignScreenDestination.argsFrom(savedStateHandle).navArgs.costCenterLevelItem

    // region UiEvent
    sealed interface UiEvent : PctyUiEvent {
        data object PropagateBackButtonClick : UiEvent
        data object PropagateCloseButtonClick : UiEvent
        data class PropagateSaveButtonClick(val costCenter: CostCenterLevelItem) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The selection sent can be null if the user deselected the preset value before saving.
     */
    fun onSaveButtonClick() = launch {
        trackAnalyticsActionUseCase(PunchFlowCostCentersSelectionAnalyticsEvent.saveButtonTapped)
        _uiEvent.send(
            UiEvent.PropagateSaveButtonClick(
                costCenterLevel.copy(costCenterItem = selectedItem.value),
            ),
        )
    }
    // endregion

    // region UiState
    sealed interface UiState {

        val screenTitle: String

        data class Loading(override val screenTitle: String) : UiState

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
                     * Computed once at construction; an empty section is reported as hidden rather
                     * than shown with only a header.
                     */
                    val showSection: Boolean = items.isNotEmpty()
                }
            }
        }
    }

    /**
     * Null means nothing is selected.
     */
    private val selectedItem = MutableStateFlow(costCenterLevel.costCenterItem)
    private val searchQuery = MutableStateFlow("")
    private val allCostCenters = MutableStateFlow<List<CostCenterValueItem>>(emptyList())
    private val recentCostCenters =
        getRecentCostCentersUseCase(costCenterLevel.id)
    /**
     * Strictly more than ten loaded items counts as many: 11 gives true, 10 gives false. This
     * gates both the search bar and the recent section.
     */
    private val hasManyItems = allCostCenters.map { it.size > 10 }
    /**
     * Completed only by the initial fetch in processCostCentersResult; until then isInitialLoading
     * stays suspended after emitting true.
     */
    private val initializationDone = CompletableDeferred<Unit>()
    /**
     * As a cold flow, each collector runs this block separately. Once the deferred is complete, a
     * new collector sees true and then false immediately.
     */
    private val isInitialLoading = flow {
        emit(true)
        initializationDone.await()
        emit(false)
    }
    /**
     * A blank query passes with no delay, so clearing the search restores the cached list at once;
     * typed text waits 250 ms. While loading, a fetch runs; after loading, only non-blank queries
     * hit the use case and blank ones reuse allItems.
     */
    private val visibleCostCenters =
        combine(
            searchQuery.debounce { if (it.isBlank()) 0L else 250L },
            allCostCenters,
            isInitialLoading,
        ) { query, allItems, isInitialLoading ->
            if (query.isNotBlank() || isInitialLoading) {
                // Any text typed during loading is ignored, so the first fetch always requests the
                // full list that gets cached.
                val fetchQuery = if (isInitialLoading) "" else query
                val result = getCostCenterLevelsUseCase(costCenterLevel.id, fetchQuery)
                processCostCentersResult(result, fetchQuery, isInitialLoading)
            } else {
                allItems
            }
        }

    /**
     * Recent items appear only with an empty search and a long list; otherwise the recent section
     * gets an empty list and hides itself.
     */
    private val listSections =
        combine(searchQuery, visibleCostCenters, recentCostCenters, selectedItem, hasManyItems) { query, costCenters, recent, selected, hasManyItems ->
            val recentItems = if (query.isBlank() && hasManyItems) recent else emptyList()
            calculateListItems(costCenters, recentItems, selected)
        }

    /**
     * Stays Loading until the initial fetch completes; Loaded then reflects whether anything is
     * selected and shows the search bar only for long lists.
     */
    val uiState: StateFlow<UiState> =
        combine(isInitialLoading, hasManyItems, selectedItem, listSections, searchQuery) { isInitialLoading, hasManyItems, selected, listItems, query ->
            if (isInitialLoading) {
                UiState.Loading(costCenterLevel.title)
            } else {
                UiState.Loaded(
                    screenTitle = costCenterLevel.title,
                    listSections = listItems,
                    isCostCenterSelected = selected != null,
                    isSearchBarVisible = hasManyItems,
                    searchQuery = query,
                )
            }
        }
            .stateInWhileSubscribed(UiState.Loading(costCenterLevel.title))

    /**
     * Analytics is logged before the toggle, so it records the tap whether it selects or
     * deselects.
     */
    fun onItemClick(item: CostCenterValueItem) {
        trackAnalyticsActionUseCase(PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterTapped(item))
        // Items are matched by code, not instance: tapping an item whose code equals the selected
        // one clears the selection, and any other tap replaces it.
        selectedItem.value = if (item.code == selectedItem.value?.code) null else item
    }

    fun onSearchQueryChange(query: String) {
        searchQuery.value = query
    }
    // endregion

    // region Init
    init {
        trackAnalyticsActionUseCase(PunchFlowCostCentersSelectionAnalyticsEvent.screenPresentation)
    }
    // endregion

    fun onBackButtonClick() {
        // Analytics runs synchronously; the navigation event is sent from a coroutine because the
        // channel's send suspends.
        trackAnalyticsActionUseCase(PunchFlowCostCentersSelectionAnalyticsEvent.backButtonTapped)
        launch { _uiEvent.send(UiEvent.PropagateBackButtonClick) }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowCostCentersSelectionAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.PropagateCloseButtonClick) }
    }

    private fun processCostCentersResult(
        result: Result<List<PunchCostCenterValueResponse>>,
        query: String,
        isInitialLoading: Boolean,
    ): List<CostCenterValueItem> {
        // On success, responses map to items and a missing description becomes an empty string. On
        // failure, the error is logged and an empty list is returned, so the list simply shows no
        // items.
        val newAllItems = result.fold(
            onSuccess = { costCenters ->
                trackAnalyticsActionUseCase(
                    PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterLevelSearched(query),
                )
                costCenters.map { costCenter ->
                    CostCenterValueItem(
                        null,
                        code = costCenter.code,
                        description = costCenter.description.orEmpty(),
                    )
                }
            },
            onFailure = { error ->
                trackAnalyticsActionUseCase(
                    PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterLevelSearchFailed(
                        error,
                    ),
                )
                emptyList()
            },
        )

        // Only the initial fetch caches its result and ends loading. Search results are never
        // stored, so a blank query returns to the full initial list.
        if (isInitialLoading) {
            initializationDone.complete(Unit)
            allCostCenters.value = newAllItems
        }
        return newAllItems
    }

    /**
     * The recent header always asks for the selected flag. The results header asks for it only
     * when there are no recent items, so the flag sits on whichever section is shown first.
     */
    private fun calculateListItems(
        costCenters: List<CostCenterValueItem>,
        recentCostCenters: List<CostCenterValueItem>,
        selectedCostCenterItem: CostCenterValueItem?,
    ) = UiState.Loaded.ListSections(
        recent = UiState.Loaded.ListSections.Section(
            header = CostCenterListItem.Header(
                title = UiText.StringResource(R.string.punch_cost_center_recent_title),
                isSelectedCostCenterFlagVisible = true,
            ),
            items = mapToCostCenterListItems(recentCostCenters, selectedCostCenterItem),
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
            items = mapToCostCenterListItems(costCenters, selectedCostCenterItem),
        ),
    )

    /**
     * Each row is marked selected when its code matches the selected item's code; with no
     * selection, the comparison is against null.
     */
    private fun mapToCostCenterListItems(
        costCenters: List<CostCenterValueItem>,
        selectedItem: CostCenterValueItem?,
    ) = costCenters.map { costCenter ->
        CostCenterListItem.CostCenter(
            item = costCenter,
            isSelected = costCenter.code == selectedItem?.code,
        )
    }.toImmutableList()
}
