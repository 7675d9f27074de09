/*
 * Turns the documents fetched for one assignment into a filtered, newest-first screen state and
 * sends one-off navigation events. The init pipeline drives fetching: each change of assignment
 * restarts listening for fetch requests and starts with a Reload. Reload clears the list to show
 * Loading, while Refresh keeps it and raises a refreshing flag. uiState combines the latest fetch
 * result, the category filter, the assignment and that flag. After each fetch, a selected category
 * that no longer appears in the results is cleared.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordDocument
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordDocumentsRepository
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SingleEmployeeRecordDocumentListViewModel(
    assignmentInfo: AssignmentInfo,
    private val singleEmployeeRecordDocumentsRepository: SingleEmployeeRecordDocumentsRepository,
) : ViewModel(), UserSessionViewModel {

    /**
     * True only while a pull-to-refresh fetch is running; the collector resets it after every
     * fetch.
     */
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Null means no filter, so every fetched document is shown.
     */
    private val selectedCategoryFilter = MutableStateFlow<String?>(null)
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val isAssignmentSwitcherVisible = assignmentInfo.isAssignmentSwitcherVisible
    private val selectedAssignment = MutableStateFlow(assignmentInfo.assignment)

    /**
     * Has no replay, so a request emitted while the init collector is not subscribed is dropped.
     */
    private val fetchType = MutableSharedFlow<FetchType>()
    /**
     * Null means a load is pending and maps to Loading; a failed Result maps to Error.
     */
    private val uiData = MutableStateFlow<Result<List<SingleEmployeeRecordDocument>>?>(null)

    val uiState: StateFlow<UiState> =
        combine(
            uiData,
            selectedCategoryFilter,
            selectedAssignment,
            isRefreshing
        ) { data, category, assignment, refreshing ->
            when {
                data == null ->
                    UiState.Loading(isAssignmentSwitcherVisible)

                // Filtering and sorting happen here rather than in the fetch, so changing the
                // category recomputes the list without a network call.
                data.isSuccess ->
                    UiState.Loaded(
                        documents = data.getOrThrow()
                            .filterByCategory(category)
                            .sortedByDescending { it.receivedDate }
                            .toImmutableList(),
                        assignmentId = if (isAssignmentSwitcherVisible) assignment.assignmentId else null,
                        categoryFilter = category,
                        isRefreshing = refreshing,
                    )

                else ->
                    UiState.Error
            }
        }.stateInWhileSubscribed(
            viewModel = this,
            initialValue = UiState.Loading(isAssignmentSwitcherVisible),
        )

    init {
        launch {
            // flatMapLatest cancels the previous assignment's inner flow, and onStart emits Reload
            // so every new assignment is fetched without any caller asking.
            selectedAssignment
                .flatMapLatest { assignment ->
                    fetchType
                        .onStart { emit(FetchType.Reload) }
                        .map { type -> FetchTrigger(assignment, type) }
                }
                .collectLatest { trigger ->
                    when (trigger.type) {
                        // Reload drops the current data so the screen falls back to Loading, while
                        // Refresh keeps the list visible under the refresh indicator.
                        FetchType.Reload -> uiData.value = null
                        FetchType.Refresh -> isRefreshing.value = true
                    }
                    // collectLatest cancels this block when a newer trigger arrives, so only the
                    // newest fetch writes its result.
                    fetchDocuments(trigger.assignment)
                    isRefreshing.value = false
                }
        }
    }

    private fun List<SingleEmployeeRecordDocument>.filterByCategory(
        category: String?
    ): List<SingleEmployeeRecordDocument> {
        return if (category != null) {
            filter { it.category == category }
        } else {
            this
        }
    }

    private suspend fun fetchDocuments(assignment: Assignment) {
        val result = singleEmployeeRecordDocumentsRepository.fetchDocuments(
            companyId = assignment.companyId,
            assignmentId = assignment.assignmentId,
        )
        uiData.value = result

        // Runs after uiData is set, so combine can briefly emit the new list still filtered by a
        // category that is about to be cleared.
        clearCategoryFilterIfNotExists(result)
    }

    private fun clearCategoryFilterIfNotExists(
        result: Result<List<SingleEmployeeRecordDocument>>
    ) {
        // With no filter selected, there is nothing to check.
        val selectedCategoryFilter = selectedCategoryFilter.value ?: return
        val hasAppliedCategoryInResult = result
            .getOrNull()
            ?.map { it.category }
            ?.contains(selectedCategoryFilter)
            ?: return
        if (!hasAppliedCategoryInResult) {
            this.selectedCategoryFilter.value = null
        }
    }

    fun onPullToRefresh() {
        launch { fetchType.emit(FetchType.Refresh) }
    }

    fun onRetryButtonClick() {
        launch { fetchType.emit(FetchType.Reload) }
    }

    fun onDocumentClick(document: SingleEmployeeRecordDocument) {
        launch {
            _uiEvent.send(
                UiEvent.NavigateToDocumentDetail(
                    document = document,
                    assignment = selectedAssignment.value,
                )
            )
        }
    }

    fun onFilterClick() {
        launch {
            _uiEvent.send(
                UiEvent.NavigateToFilterScreen(
                    categories = uiData.value?.getOrNull()
                        ?.map { it.category }
                        ?.distinct()
                        .orEmpty(),
                    selectedCategory = selectedCategoryFilter.value,
                )
            )
        }
    }

    fun onAssignmentClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateToAssignmentSwitcher(selectedAssignment.value))
        }
    }

    fun onSelectCategoryFilterResult(result: String?) {
        // The value is not checked against the loaded categories; a missing one only yields an
        // empty list until the next fetch clears it.
        selectedCategoryFilter.value = result
    }

    fun onSelectAssignmentResult(assignment: Assignment) {
        // A new value restarts the init pipeline. StateFlow ignores an equal value, so picking the
        // same assignment again triggers no fetch.
        selectedAssignment.value = assignment
    }

    private enum class FetchType { Reload, Refresh }

    /**
     * Pairs the assignment read in flatMapLatest with the request type, so the collector fetches
     * for the assignment that produced the trigger.
     */
    private data class FetchTrigger(
        val assignment: Assignment,
        val type: FetchType,
    )

    sealed interface UiState {
        data class Loading(val isAssignmentSwitcherVisible: Boolean) : UiState
        data object Error : UiState
        data class Loaded(
            val documents: ImmutableList<SingleEmployeeRecordDocument>,
            val assignmentId: String?,
            val categoryFilter: String? = null,
            val isRefreshing: Boolean = false,
        ) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToDocumentDetail(
            val document: SingleEmployeeRecordDocument,
            val assignment: Assignment,
        ) : UiEvent

        data class NavigateToFilterScreen(
            val categories: List<String>,
            val selectedCategory: String?,
        ) : UiEvent

        data class NavigateToAssignmentSwitcher(
            val assignment: Assignment,
        ) : UiEvent
    }
}
