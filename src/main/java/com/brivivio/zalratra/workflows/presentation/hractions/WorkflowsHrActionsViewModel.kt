/*
 * Backs a screen that lists HR actions, with search, status filter chips, pull-to-refresh and
 * paging. Private state flows for the search query, loading kind, error flag and selected status
 * are combined with the items from the use case into one UiState. Each load goes through the
 * repository and is tracked by a single job, so starting a new load cancels the one in flight. Its
 * Result only decides the error flag, and the loading flag returns to None when the load finishes.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.SEARCH_DEBOUNCE
import com.brivivio.zalratra.corepresentation.models.FilterChipUiModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.model.HrActions.HrActionItem.HrActionDesignType
import com.brivivio.zalratra.workflows.domain.model.HrActions.HrActionItem.HrActionStatus
import com.brivivio.zalratra.workflows.domain.usecases.GetHrActionItemsUseCase
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.FilteringUiState
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.ListUiState
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.ListUiState.Error
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.ListUiState.Loaded
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.LoadingUiState
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.LoadingUiState.None
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.LoadingUiState.Pagination
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.LoadingUiState.Refreshing
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

internal class WorkflowsHrActionsViewModel(
    private val workflowsRepository: WorkflowsRepository,
    getHrActionItemsUseCase: GetHrActionItemsUseCase,
) : ViewModel(), UserSessionViewModel {

    private val searchQuery = MutableStateFlow("")
    private val loading = MutableStateFlow(None)
    private val isError = MutableStateFlow(false)
    private val selectedStatus = MutableStateFlow(HrActionStatus.All)
    /**
     * At most one reload or pagination request runs at a time; each new request cancels the
     * previous one before starting.
     */
    private var loadHrActionItemsJob: Job? = null

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Each list emitted by the use case becomes row models, and mapLatest drops a mapping still in
     * progress when a newer list arrives.
     */
    private val hrActions = getHrActionItemsUseCase()
        .mapLatest { hrActionItems ->
            hrActionItems.map {
                Loaded.HrActionUiState(
                    id = it.id,
                    supervisorChangeEmployee = it.employeeNameWithId,
                    beginCheckDate = it.beginCheckDate?.format(DateStyle.ShortPadded) ?: "\u2014",
                    status = it.status,
                    designType = it.designType,
                )
            }
        }

    /**
     * The list state gives priority to a full-screen load, then to an error, then to the items;
     * Refreshing and Pagination leave the items visible.
     */
    private val list = combine(
        hrActions.onStart { emit(emptyList()) },
        loading,
        isError,
        searchQuery
    ) { hrActions, loading, isError, searchQuery ->
        when {
            loading == LoadingUiState.Loading -> ListUiState.Loading
            isError -> Error
            else -> Loaded(hrActions, searchQuery.isNotEmpty())
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        @JvmInline
        value class NavigateToDetail(val id: Long) : UiEvent
    }

    data class UiState(
        val searchQuery: String = "",
        val list: ListUiState = ListUiState.Loading,
        val filtering: FilteringUiState = FilteringUiState.Loading,
        val loading: LoadingUiState = None,
    ) {
        /**
         * Computed once when the state is built, which is safe because UiState is immutable.
         */
        val isRefreshing = loading == Refreshing
        val searchBarVisible get() = !searchBarHidden

        // The search bar is hidden only when the unfiltered list is empty.
        private val searchBarHidden get() = list is Loaded && list.hrActions.isEmpty() && !list.filterApplied

        sealed interface ListUiState {
            data object Loading : ListUiState
            data class Loaded(
                val hrActions: List<HrActionUiState>,
                val filterApplied: Boolean
            ) : ListUiState {
                data class HrActionUiState(
                    val id: Long,
                    val supervisorChangeEmployee: String,
                    val beginCheckDate: String,
                    val status: HrActionStatus?,
                    val designType: HrActionDesignType?,
                )
            }

            data object Error : ListUiState
        }

        sealed interface FilteringUiState {
            data class Loaded(
                val filters: List<FilterChipUiModel<HrActionStatus>>
            ) : FilteringUiState

            data object Loading : FilteringUiState
        }

        enum class LoadingUiState {
            None, Refreshing, Loading, Pagination
        }
    }

    /**
     * Builds one chip for every HrActionStatus entry and marks only the one equal to the selected
     * status.
     */
    private val filtering = selectedStatus.mapLatest { selectedStatus ->
        HrActionStatus.entries.map { status ->
            FilterChipUiModel(status, status.text, status == selectedStatus)
        }
    }.map {
        FilteringUiState.Loaded(it)
    }.onStart { FilteringUiState.Loading }

    /**
     * Emits UiState() until every combined flow has produced a value.
     */
    val uiState: StateFlow<UiState> = combine(
        list,
        searchQuery,
        loading,
        filtering
    ) { list, searchQuery, loading, filtering ->
        UiState(
            searchQuery = searchQuery,
            list = list,
            loading = loading,
            filtering = filtering
        )
    }.stateInWhileSubscribed(UiState())

    init {
        // Each search query change shows loading and reloads after a debounce.
        searchQuery.mapLatest {
            loading.update { LoadingUiState.Loading }
            delay(SEARCH_DEBOUNCE)
            reloadHrActions()
        }.launchIn(viewModelScope)
    }

    fun onHrActionClick(hrAction: Loaded.HrActionUiState) {
        launch {
            // The event is sent in a coroutine because sending to the channel can suspend.
            _uiEvent.send(UiEvent.NavigateToDetail(hrAction.id))
        }
    }

    fun onSearchQueryChange(searchQuery: String) {
        this.searchQuery.update { searchQuery }
    }

    fun onPullRefresh() {
        loading.update { Refreshing }
        reloadHrActions()
    }

    fun onFilterChipClick(
        filterChip: FilterChipUiModel<HrActionStatus>,
    ) {
        // The status is stored before the reload, because reloadHrActions reads
        // selectedStatus.value when it starts.
        selectedStatus.update { filterChip.payload }
        loading.update { LoadingUiState.Loading }
        reloadHrActions()
    }

    fun onPaginationThresholdReached() {
        // Clearing the error first lets a failed page be retried when the threshold is reached
        // again.
        isError.update { false }
        loadHrActionItemsJob?.cancel()
        loadHrActionItemsJob = launch {
            // Pagination does not turn the list into Loading, so the rows already shown stay on
            // screen while more are fetched.
            loading.update { Pagination }
            workflowsRepository.loadMoreHrActions(searchQuery.value, selectedStatus.value)
                .setErrorOnFailure()
            loading.update { None }
        }
    }

    /**
     * Callers set the loading kind (Loading or Refreshing) before calling, since this method only
     * resets it to None. A cancelled job never reaches that reset, so it is left to the job that
     * replaced it.
     */
    private fun reloadHrActions() {
        isError.update { false }
        loadHrActionItemsJob?.cancel()
        loadHrActionItemsJob = launch {
            workflowsRepository.reloadHrActions(searchQuery.value, selectedStatus.value)
                .setErrorOnFailure()
            loading.update { None }
        }
    }

    /**
     * Only sets the flag; it is cleared again at the start of the next reload or pagination
     * request.
     */
    private fun Result<Unit>.setErrorOnFailure() {
        if (exceptionOrNull() != null) {
            isError.update { true }
        }
    }
}
