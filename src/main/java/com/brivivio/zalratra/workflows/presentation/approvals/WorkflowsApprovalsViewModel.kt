/*
 * Builds the approvals screen state from the use case's item flow, the search query and a loading
 * mode, combined into one `StateFlow`. Each query change shows `Loading`, waits out the debounce
 * and then asks the repository to reload with the current query. Pull-to-refresh and pagination
 * call the repository the same way. The item list itself comes only from the use case's flow, and
 * each repository call just resets the loading mode when it finishes. Clicks are sent as one-off
 * navigation events through a channel.
 */
package com.brivivio.zalratra.workflows.presentation.approvals

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.SEARCH_DEBOUNCE
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.usecases.GetApprovalItemsUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlin.jvm.JvmInline

class WorkflowsApprovalsViewModel(
    getApprovalItemsUseCase: GetApprovalItemsUseCase,
    private val workflowsRepository: WorkflowsRepository,
) : ViewModel(), UserSessionViewModel {

    /**
     * Shared by reloads and pagination: each new load cancels the previous one first, so an older
     * load can't reset `loading` to `None` while a newer one is still running.
     */
    private var loadApprovalItemsJob: Job? = null
    private val searchQuery: MutableStateFlow<String> = MutableStateFlow("")
    private val loading: MutableStateFlow<UiState.LoadingUiState> =
        MutableStateFlow(UiState.LoadingUiState.None)

    /**
     * `mapLatest` drops a conversion still in progress when newer items arrive.
     */
    private val approvalItems: Flow<List<UiState.ListUiState.Loaded.ApprovalUiState>> =
        getApprovalItemsUseCase().mapLatest { it.toUiState() }

    /**
     * The branch order matters: `Loading` wins even when items exist, while `Pagination` and
     * `Refreshing` fall through so the current list stays visible. With no items, query "ab" gives
     * `FilteredOut` and an empty query gives `Nothing`.
     */
    private val list: Flow<UiState.ListUiState> =
        combine(searchQuery, approvalItems, loading) { query, approvals, loadingState ->
            when {
                loadingState is UiState.LoadingUiState.Loading -> {
                    UiState.ListUiState.Loading
                }

                approvals.isNotEmpty() -> {
                    UiState.ListUiState.Loaded(approvals)
                }

                query.isNotEmpty() -> {
                    UiState.ListUiState.FilteredOut
                }

                else -> {
                    UiState.ListUiState.Nothing
                }
            }
        }

    /**
     * Until the combined flow emits, subscribers see the default state, whose list is
     * `ListUiState.Loading`.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(searchQuery, list, loading, ::UiState),
        initialValue = UiState(),
    )

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The query `StateFlow` starts at "" and emits it at once, so the first load also goes through
     * the debounce. Each keystroke cancels the pending delay, so only the last query reloads.
     */
    init {
        searchQuery
            .mapLatest {
                // Show loading indicator immediately.
                loading.update { UiState.LoadingUiState.Loading }

                // Wait for user to finish typing before reloading.
                // Continuously restarts when another character is typed.
                delay(SEARCH_DEBOUNCE)
                reloadApprovalItems()
            }
            .launchIn(viewModelScope)
    }

    // region Event Listeners
    fun onApprovalClick(approval: UiState.ListUiState.Loaded.ApprovalUiState) {
        launch {
            _uiEvent.send(UiEvent.NavigateToDetail(id = approval.id))
        }
    }

    /**
     * `MutableStateFlow` ignores a value equal to the current one, so setting the same query again
     * triggers no reload.
     */
    fun onSearchQueryChange(searchQuery: String) {
        this.searchQuery.update { searchQuery }
    }

    /**
     * `Refreshing` keeps the existing list shown, unlike the `Loading` set by a query change.
     */
    fun onPullRefresh() {
        loading.update { UiState.LoadingUiState.Refreshing }
        reloadApprovalItems()
    }

    /**
     * Cancels any running reload before paging, then passes the current query so the next page
     * matches the filter.
     */
    fun onPaginationThresholdReached() {
        loadApprovalItemsJob?.cancel()
        loadApprovalItemsJob = launch {
            loading.update { UiState.LoadingUiState.Pagination }
            workflowsRepository.loadMoreApprovals(searchQuery.value)
            loading.update { UiState.LoadingUiState.None }
        }
    }
    // endregion

    private fun reloadApprovalItems() {
        // Reads the query when the job starts, after the debounce, so it uses the latest text.
        loadApprovalItemsJob?.cancel()
        loadApprovalItemsJob = launch {
            workflowsRepository.reloadApprovals(searchQuery.value)
            loading.update { UiState.LoadingUiState.None }
        }
    }

    data class UiState(
        val searchQuery: String = "",
        val list: ListUiState = ListUiState.Loading,
        val loading: LoadingUiState = LoadingUiState.None,
    ) {
        /**
         * Derived once per state instance, since `UiState` is immutable.
         */
        val isRefreshing: Boolean = loading is LoadingUiState.Refreshing

        sealed interface LoadingUiState {
            data object None : LoadingUiState

            /**
             * Indicates list data is currently loading. The list state becomes
             * [ListUiState.Loading] in this state.
             */
            data object Loading : LoadingUiState

            /**
             * Indicates more list data is currently loading.
             * The existing list is still shown.
             */
            data object Pagination : LoadingUiState

            /**
             * Indicates list data is currently reloading. This differs from [Loading]
             * in that the existing list is still shown and [isRefreshing] is true.
             */
            data object Refreshing : LoadingUiState
        }

        sealed interface ListUiState {
            data class Loaded(val approvals: List<ApprovalUiState>) : ListUiState {
                data class ApprovalUiState(
                    val id: Long,
                    val name: String,
                    val description: String,
                    val employee: String,
                    val tagTitle: String,
                    val tagType: PctyTagType
                )
            }

            data object FilteredOut : ListUiState
            data object Loading : ListUiState
            data object Nothing : ListUiState
        }
    }

    /**
     * The value class wraps the id without a separate object in most uses.
     */
    sealed interface UiEvent : PctyUiEvent {
        @JvmInline
        value class NavigateToDetail(val id: Long) : UiEvent
    }
}
