/*
 * Combines the repository's catalog items and filters with a local search query and loading flag
 * into one UI state for the catalog page. It also starts reloads after a search debounce, on
 * pull-to-refresh and on pagination. Each load sets a busy loading value first and resets it to
 * None when the repository call returns. All loads share one job slot, so starting one cancels the
 * one before. Navigation goes out as separate events on uiEvent rather than through the state.
 */
package com.brivivio.zalratra.workflows.presentation.catalog

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.SEARCH_DEBOUNCE
import com.brivivio.zalratra.corepresentation.models.FilterChipUiModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.model.Catalog
import com.brivivio.zalratra.workflows.domain.model.CatalogFilter
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPageViewModel.UiState.FilteringUiState
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPageViewModel.UiState.ItemsUiState
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPageViewModel.UiState.ItemsUiState.Loaded.NotEmpty.CatalogItemUiState
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPageViewModel.UiState.LoadingUiState

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update

private fun List<CatalogFilter>.toUiState(): List<FilterChipUiModel<String>> = map { it.toUiState() }

/**
 * The filter id becomes the chip payload, which onFilterChipClick hands back to the repository.
 */
private fun CatalogFilter.toUiState() = FilterChipUiModel(
    payload = id,
    text = UiText.DynamicString(text),
    isSelected = isSelected
)

fun List<Catalog.CatalogItem>.toCatalogItemUiState(): List<ItemsUiState.Loaded.NotEmpty.CatalogItemUiState> = map { it.toUiState() }

/**
 * designName becomes name and categoryName becomes tag.
 */
private fun Catalog.CatalogItem.toUiState() =
    ItemsUiState.Loaded.NotEmpty.CatalogItemUiState(
        id = id,
        name = designName,
        description = designDescription,
        tag = categoryName
    )

class WorkflowsCatalogPageViewModel(
    private val workflowsRepository: WorkflowsRepository,
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // A StateFlow ignores a value equal to the current one, so setting the same text again does
    // not restart the debounce.
    private val searchQuery = MutableStateFlow("")
    private val loading = MutableStateFlow<LoadingUiState>(LoadingUiState.None)

    private val catalogItems = workflowsRepository.catalogItems
        .map { it.toCatalogItemUiState() }

    // Only Loading replaces the list; Refreshing and Pagination keep showing items. With no items
    // and no busy loading value, query "ab" gives FilteredOut and "" gives Unavailable.
    private val itemsState = combine(searchQuery, catalogItems, loading) { query, items, loadingState ->
        when {
            loadingState is LoadingUiState.Loading -> ItemsUiState.Loading
            items.isNotEmpty() -> ItemsUiState.Loaded.NotEmpty(items)
            query.isNotEmpty() -> ItemsUiState.Loaded.Empty.FilteredOut
            else -> ItemsUiState.Loaded.Empty.Unavailable
        }
    }

    // This never emits FilteringUiState.Loading, so that value appears only in the default
    // UiState.
    private val filtering = workflowsRepository.catalogFilters
        .map { it.toUiState() }
        .map { FilteringUiState.Loaded(it) }

    // combine waits until every source has emitted once, so until then collectors see the default
    // UiState().
    val uiState: StateFlow<UiState> = combine(
        itemsState,
        filtering,
        searchQuery,
        loading,
    ) { items, filters, query, loadingState ->
        UiState(
            searchQuery = query,
            itemsState = items,
            filtering = filters,
            loading = loadingState,
        )
    }.stateInWhileSubscribed(UiState())

    // Shared by reloads and pagination, so a new load of either kind cancels the running one.
    private var loadCatalogItemsJob: Job? = null

    // The initial empty query also passes through here, so the first catalog load starts from this
    // block.
    init {
        // Debounce search input before reloading the catalog.
        searchQuery
            .mapLatest {
                // mapLatest cancels this block when a new query arrives, so each keystroke
                // restarts the delay and only the query left after a pause reloads.
                loading.update { LoadingUiState.Loading }
                delay(SEARCH_DEBOUNCE)
                // The reload runs in its own job, so a later query does not cancel it; the next
                // reload or pagination does.
                reloadCatalogItems()
            }
            .launchIn(viewModelScope)
    }

    fun onCatalogItemClick(item: CatalogItemUiState) {
        launch {
            _uiEvent.send(UiEvent.NavigateToDetail(item.id))
        }
    }

    fun onFilterChipClick(filter: FilterChipUiModel<String>) {
        // No local state changes here, so the page reflects the new selection only once the
        // repository flows emit.
        workflowsRepository.selectCatalogFilter(filter.payload)
    }

    fun onSearchQueryChange(searchQuery: String) {
        this.searchQuery.update { searchQuery }
    }

    fun onPullRefresh() {
        // Refreshing rather than Loading keeps the current items on screen, and no debounce
        // applies.
        loading.update { LoadingUiState.Refreshing }
        reloadCatalogItems()
    }

    fun onPaginationThresholdReached() {
        // A cancelled job skips its reset to None; the new job sets its own loading value and
        // resets it when done.
        loadCatalogItemsJob?.cancel()
        loadCatalogItemsJob = launch {
            loading.update { LoadingUiState.Pagination }
            workflowsRepository.loadMoreCatalogItems(searchQuery.value)
            loading.update { LoadingUiState.None }
        }
    }

    private fun reloadCatalogItems() {
        loadCatalogItemsJob?.cancel()
        loadCatalogItemsJob = launch {
            // The query is read when the job runs, so it uses the latest text.
            workflowsRepository.reloadCatalogItems(searchQuery.value)
            loading.update { LoadingUiState.None }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        @JvmInline
        value class NavigateToDetail(
            val id: Long,
        ) : UiEvent
    }

    // The defaults are what the page shows before the combined flows first emit.
    data class UiState(
        val searchQuery: String = "",
        val itemsState: ItemsUiState = ItemsUiState.Loading,
        val filtering: FilteringUiState = FilteringUiState.Loading,
        val loading: LoadingUiState = LoadingUiState.None,
    ) {
        sealed interface ItemsUiState {
            data object Loading : ItemsUiState

            sealed interface Loaded : ItemsUiState {
                data class NotEmpty(
                    val items: List<CatalogItemUiState>,
                ) : Loaded {
                    data class CatalogItemUiState(
                        val id: Long,
                        val name: String,
                        val description: String,
                        val tag: String,
                    )
                }

                /**
                 * An empty result is told apart by the query: FilteredOut for a non-empty query,
                 * Unavailable otherwise.
                 */
                sealed interface Empty : Loaded {
                    data object FilteredOut : Empty
                    data object Unavailable : Empty
                }
            }
        }

        sealed interface FilteringUiState {
            data object Loading : FilteringUiState
            data class Loaded(
                val filters: List<FilterChipUiModel<String>>,
            ) : FilteringUiState
        }

        /**
         * Only Loading hides the items; Pagination and Refreshing let the page show progress while
         * keeping the list.
         */
        sealed interface LoadingUiState {
            data object None : LoadingUiState
            data object Loading : LoadingUiState
            data object Pagination : LoadingUiState
            data object Refreshing : LoadingUiState
        }
    }
}
