/*
 * Runs the payroll batch list screen for the payroll id in the navigation arguments: it loads
 * batches page by page, tracks which unapproved batches the user has selected, approves them, and
 * sends navigation events. Six private MutableStateFlows each hold one part of the screen state,
 * and uiState combines them into a single Loading, Loaded or Error value that starts as Loading.
 * Every load goes through fetchData: a forced refresh starts from a new Pagination and replaces
 * the list, while loading more appends the next page to the current list. An approval, whether
 * from the approve button or from a result returned by the detail screen, first marks the matching
 * items approved in place, removes them from the selection and then starts a pull-to-refresh.
 * One-off navigation and notification events are sent through a UiEvent channel.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.domain.model.BatchStatus
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedBatches
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollBatch
import com.brivivio.zalratra.payrollimpl.domain.usecase.ApproveBatchesUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetBatchListUseCase
import com.brivivio.zalratra.payrollimpl.presentation.PayrollBatchesViewModel.UiState.Loaded.BatchItemsUiState
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchesScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.BatchItemUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.PaginationUiState
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchDetailNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollSubmitNavArgs
import java.text.NumberFormat
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class PayrollBatchesViewModel(
    savedStateHandle: SavedStateHandle,
    private val getBatchListUseCase: GetBatchListUseCase,
    private val approveBatchesUseCase: ApproveBatchesUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Set to true only when an approval changes at least one item, and never reset here; onBack
     * sends it so the previous screen can tell that batches changed.
     */
    private var batchesWereUpdated = false

    /**
     * Supplies payrollId for every request and the date, amount, employee and check figures passed
     * on to the submit screen.
     */
    private val navArgs = PayrollBatchesScreenDestination.argsFrom(savedStateHandle)

    /**
     * Formats counts with the default locale's grouping, so 1234 becomes "1,234" in a US locale.
     */
    private val numberFormat = NumberFormat.getNumberInstance()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * True only while a pull-to-refresh fetch is running, so the loaded list stays on screen
     * during it.
     */
    private val isRefreshing = MutableStateFlow(false)
    private val isBatchSubmitProcessing = MutableStateFlow(false)
    /**
     * Null means nothing has loaded yet and maps to Loading; a failure Result maps to Error, and
     * fetchData stores one only when there is no earlier list to keep.
     */
    private val batchesItemsUiState = MutableStateFlow<Result<BatchItemsUiState>?>(null)
    /**
     * Starts Idle with hasMore false, then each successful fetch stores the hasMore value from the
     * returned pagination.
     */
    private val paginationUiState = MutableStateFlow<PaginationUiState>(PaginationUiState.Idle(hasMore = false))
    /**
     * Selection is stored as ids apart from the items, so it survives reloads; updateSelected
     * applies it again to each new item list.
     */
    private val selectedBatchIdsForApproval = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Holds the last approve failure text and is cleared by pull-to-refresh, the approve button
     * and detail results.
     */
    private val approvalErrorMessage = MutableStateFlow<UiText?>(null)

    /**
     * Combine with six flows of different types uses the vararg form, which hands over an Array of
     * Any?, so each element is cast back to its type below.
     */
    @Suppress("UNCHECKED_CAST")
    val uiState: StateFlow<UiState> =
        stateInWhileSubscribed(
            combine(
                batchesItemsUiState,
                paginationUiState,
                isRefreshing,
                isBatchSubmitProcessing,
                selectedBatchIdsForApproval,
                approvalErrorMessage
            ) { values ->
                // Values arrive in the order the flows are passed above.
                val batches = values[0] as Result<BatchItemsUiState>?
                val paginationState = values[1] as PaginationUiState
                val refreshing = values[2] as Boolean
                val submitProcessing = values[3] as Boolean
                val selectedBatchIds = values[4] as Set<String>
                val approvalError = values[5] as UiText?
                batches?.fold(
                    onSuccess = { loadedState ->
                        UiState.Loaded(
                            batchItemsUiState = loadedState.updateSelected(selectedBatchIds),
                            paginationUiState = paginationState,
                            isRefreshing = refreshing,
                            selectedBatchesText = selectedBatchIds.ifEmpty { null }?.let {
                                // Text is null when nothing is selected; with three ids selected
                                // it is the count string formatted with 3.
                                UiText.StringResource(
                                    R.string.payroll_batches_selected_count,
                                    it.size
                                )
                            },
                            bottomBarButton = loadedState.toBottomBarButtonState(
                                selectedBatchIds,
                                submitProcessing
                            ),
                            approvalErrorMessage = approvalError
                        )
                    },
                    onFailure = {
                        UiState.Error
                    }
                ) ?: UiState.Loading
            },
            UiState.Loading
        )

    /**
     * The first load is forced, so it starts from a new Pagination and builds the list from
     * scratch.
     */
    init {
        launch {
            fetchData(isForceRefresh = true)
        }
    }

    /**
     * The order of cases matters: an empty list shows no button, an all-approved list shows
     * Continue even if ids are still selected, and only then does the selection decide between a
     * disabled Approve and an enabled Approve whose plural text shows the count (for example 2
     * selected gives the plural form for 2).
     */
    private fun BatchItemsUiState.toBottomBarButtonState(
        selectedIds: Set<String>,
        isProcessing: Boolean
    ): BottomBarButtonState? = when {
        items.isEmpty() -> null
        isAllApproved() -> BottomBarButtonState.Continue
        selectedIds.isEmpty() ->
            BottomBarButtonState.Approve(
                text = UiText.StringResource(
                    R.string.payroll_batches_approve
                ),
                isEnabled = false,
                isProcessing = isProcessing
            )

        else ->
            BottomBarButtonState.Approve(
                text = UiText.PluralStringResource(
                    R.plurals.payroll_batches_approve_batches,
                    selectedIds.size,
                    selectedIds.size
                ),
                isEnabled = true,
                isProcessing = isProcessing
            )
    }

    /**
     * Recomputes isSelected for every item from the id set; selected ids that match no loaded item
     * have no effect.
     */
    private fun BatchItemsUiState.updateSelected(selectedIds: Set<String>) =
        copy(items = items.map { it.copy(isSelected = selectedIds.contains(it.id)) }.toPersistentList())

    /**
     * Clearing the stored result first makes uiState fall back to the full Loading screen until
     * the forced fetch finishes.
     */
    fun onRefreshButtonClick() {
        batchesItemsUiState.value = null
        launch {
            fetchData(isForceRefresh = true)
        }
    }

    /**
     * Unlike the refresh button, this keeps the loaded list visible and shows only the refreshing
     * indicator, which is cleared after fetchData returns.
     */
    fun onPullToRefresh() {
        isRefreshing.value = true
        approvalErrorMessage.value = null
        launch {
            fetchData(isForceRefresh = true)
            isRefreshing.value = false
        }
    }

    /**
     * Proceeds only when the pagination state reports it is ready; the state is set to Loading at
     * once, before the coroutine starts.
     */
    fun onLoadMoreItems() {
        if (paginationUiState.value.isReadyToLoadMore) {
            paginationUiState.value = PaginationUiState.Loading
            launch {
                fetchData(isForceRefresh = false)
            }
        }
    }

    fun onItemClick(batch: BatchItemUiState) {
        launch {
            _uiEvent.send(
                UiEvent.NavigateToBatchDetail(
                    PayrollBatchDetailNavArgs(
                        payrollId = navArgs.payrollId,
                        batchId = batch.id,
                        name = batch.name,
                        isApproved = batch.isApproved
                    )
                )
            )
        }
    }

    /**
     * The use case is asked for the page described by the pagination. Forced loads pass a new
     * Pagination, and later pages pass back the pagination that the last successful load returned.
     */
    private suspend fun fetchData(isForceRefresh: Boolean) {
        val oldPagination = if (isForceRefresh) {
            Pagination()
        } else {
            getOrCreatePagination()
        }

        val batches = getBatchListUseCase.getBatches(
            payrollId = navArgs.payrollId,
            pagination = oldPagination
        )

        // oldBatchesUiState is read inside fold before this assignment runs, so it is the list
        // from before the fetch. On success with an earlier list, the new items are appended and
        // the pagination is replaced, but approvedBatchesCount is kept. Without an earlier list, a
        // new state takes its count from the response.
        batchesItemsUiState.value =
            batches.fold(
                onSuccess = { value: PaginatedBatches ->
                    paginationUiState.value = PaginationUiState.Idle(value.pagination.hasMore)
                    val oldBatchesUiState =
                        if (isForceRefresh) null else batchesItemsUiState.value?.getOrNull()
                    Result.success(
                        oldBatchesUiState?.copy(
                            items = oldBatchesUiState.items.addAll(mapToUiState(value.batches)),
                            pagination = value.pagination
                        ) ?: BatchItemsUiState(
                            items = mapToUiState(value.batches),
                            pagination = value.pagination,
                            approvedBatchesCount = value.approvedBatchesCount
                        )
                    )
                },
                onFailure = {
                    val oldBatchesUiState =
                        if (isForceRefresh) null else batchesItemsUiState.value?.getOrNull()
                    if (oldBatchesUiState != null) {
                        // A failed next-page load keeps the current list and shows the error only
                        // in the pagination area.
                        paginationUiState.value = PaginationUiState.Error(
                            UiText.StringResource(
                                R.string.payroll_home_error_description
                            )
                        )
                        Result.success(oldBatchesUiState)
                    } else {
                        // A failed forced load, or any failure with nothing loaded, is stored as a
                        // failure, which uiState shows as Error and which discards any previous
                        // list.
                        Result.failure(it)
                    }
                }
            )
    }

    /**
     * Counts are turned into locale-formatted strings here, and isApproved is derived only from
     * the Approved status.
     */
    private fun mapToUiState(batches: List<PayrollBatch>): PersistentList<BatchItemUiState> {
        return batches.map { batch ->
            BatchItemUiState(
                id = batch.id,
                name = batch.name,
                type = batch.type,
                status = mapToUiState(batch.status),
                isApproved = batch.status == BatchStatus.Approved,
                checkCount = numberFormat.format(batch.checkCount),
                employeeCount = numberFormat.format(batch.employeeCount),
                hasDetail = batch.hasDetail
            )
        }.toPersistentList()
    }

    /**
     * Each known status maps to its label resource, which is then wrapped in StringResource;
     * Unknown gives null, so such a batch has no status label.
     */
    private fun mapToUiState(status: BatchStatus): UiText.StringResource? {
        return when (status) {
            BatchStatus.NotStarted -> R.string.payroll_batches_status_not_started
            BatchStatus.Open -> R.string.payroll_batches_status_open
            BatchStatus.Approved -> R.string.payroll_batches_status_approved
            BatchStatus.Submitted -> R.string.payroll_batches_status_submitted
            BatchStatus.Processed -> R.string.payroll_batches_status_processed
            BatchStatus.Merge -> R.string.payroll_batches_status_merge
            BatchStatus.Unknown -> null
        }?.let(UiText::StringResource)
    }

    /**
     * Falls back to a new Pagination when nothing has loaded yet or the stored result is a
     * failure.
     */
    private fun getOrCreatePagination(): Pagination {
        return batchesItemsUiState.value?.getOrNull()?.pagination ?: Pagination()
    }

    // When a batch was approved on the detail screen, mark it approved in the list
    // and notify the screen.
    fun onBatchDetailResult(approvedBatchId: String?) {
        approvalErrorMessage.value = null
        if (approvedBatchId != null) {
            // The detail screen returns a single id, so it goes through the same path as a bulk
            // approval.
            updateNewlyApprovedBatches(setOf(approvedBatchId))
            launch {
                _uiEvent.send(UiEvent.NotifyBatchApproved)
            }
        }
    }

    /**
     * Refreshes and sets batchesWereUpdated only when at least one item actually changed;
     * approving {a, b} where b was already approved counts 1 and still refreshes.
     */
    private fun updateNewlyApprovedBatches(approvedBatchIds: Set<String>) {
        val updatedIds = updateAndCountNewlyApprovedBatches(approvedBatchIds)
        if (updatedIds > 0) {
            batchesWereUpdated = true
            onPullToRefresh()
        }
    }

    private fun updateAndCountNewlyApprovedBatches(approvedBatchIds: Set<String>): Int {
        // Approved ids leave the selection first, so the bottom bar no longer counts them.
        this.selectedBatchIdsForApproval.value -= approvedBatchIds

        var updatedItems = 0
        // Result.map changes only a successful state; a failure or null stays as it is.
        batchesItemsUiState.update { state ->
            state?.map { loadedState ->
                val itemsWithOptimisticApproval = loadedState.items.map { item ->
                    if (item.id in approvedBatchIds && !item.isApproved) {
                        updatedItems += 1
                        item.copy(
                            status = mapToUiState(BatchStatus.Approved),
                            isApproved = true,
                            isSelected = false,
                        )
                    } else {
                        item
                    }
                }
                // The approved count rises by the number of items changed here, for example 5 plus
                // 2 gives 7.
                loadedState.copy(
                    items = itemsWithOptimisticApproval.toPersistentList(),
                    approvedBatchesCount = loadedState.approvedBatchesCount + updatedItems
                )
            }
        }
        return updatedItems
    }

    fun onItemCheckChanged(batchId: String, value: Boolean) {
        selectedBatchIdsForApproval.update {
            if (value) it + batchId else it - batchId
        }
    }

    /**
     * Select-all picks only the loaded items that are not yet approved, and it picks nothing when
     * no list is loaded.
     */
    fun onSelectAllCheckChange(value: Boolean) {
        selectedBatchIdsForApproval.update {
            if (value) {
                batchesItemsUiState.value?.getOrNull()?.items
                    ?.filterNot { it.isApproved }
                    ?.map { it.id }
                    ?.toSet()
                    .orEmpty()
            } else {
                emptySet()
            }
        }
    }

    /**
     * Does nothing when the selection is empty; otherwise the Approve button shows processing
     * until the call finishes.
     */
    fun onApproveButtonClick() {
        approvalErrorMessage.value = null
        val selectedIds = selectedBatchIdsForApproval.value
        selectedIds.ifEmpty { null }?.let { batchIds ->
            isBatchSubmitProcessing.value = true
            launch {
                val result = approveBatchesUseCase.approveBatches(
                    payrollId = navArgs.payrollId,
                    batchIds = batchIds.toList()
                )
                // The exception's message is shown when present, otherwise a generic approve error
                // string.
                result.onFailure { error ->
                    approvalErrorMessage.value =
                        error.message?.let(UiText::DynamicString)
                            ?: UiText.StringResource(R.string.payroll_batches_approve_error)
                }.onSuccess {
                    // On success the selection as it stands when the call returns is marked
                    // approved, which also removes those ids from the selection and starts a
                    // refresh.
                    updateNewlyApprovedBatches(selectedBatchIdsForApproval.value)
                }
                // Cleared after either outcome so the button leaves its processing state.
                isBatchSubmitProcessing.value = false
            }
        }
    }

    /**
     * Runs only while uiState is Loaded; the batch count sent is the number of items loaded so
     * far, and the other figures come from this screen's navigation arguments.
     */
    fun onContinueToSubmitButtonClick() {
        (uiState.value as? UiState.Loaded)?.also { ul ->
            launch {
                _uiEvent.send(
                    UiEvent.NavigateToSubmit(
                        PayrollSubmitNavArgs(
                            payrollId = navArgs.payrollId,
                            date = navArgs.date,
                            batches = ul.batchItemsUiState.items.size,
                            cashRequirementsAmountUsd = navArgs.cashRequirementsAmountUsd,
                            employees = navArgs.employees,
                            checks = navArgs.checks
                        )
                    )
                )
            }
        }
    }

    /**
     * Tells the previous screen whether any approval happened while this screen was open.
     */
    fun onBack() {
        launch {
            _uiEvent.send(
                UiEvent.NavigateBack(
                    batchesWereUpdated = batchesWereUpdated
                )
            )
        }
    }

    sealed interface UiState {

        data object Loading : UiState

        /**
         * The loaded screen: the items with their selection applied, the pagination area, the
         * refresh flag, the selected-count text, an optional bottom button and the approve error
         * text.
         */
        data class Loaded(
            val batchItemsUiState: BatchItemsUiState,
            val paginationUiState: PaginationUiState,
            val isRefreshing: Boolean,
            val selectedBatchesText: UiText?,
            val bottomBarButton: BottomBarButtonState?,
            val approvalErrorMessage: UiText?
        ) : UiState {

            /**
             * The list with its current pagination and approved count; fetchData appends to it,
             * and optimistic approvals update it in place.
             */
            data class BatchItemsUiState(
                val items: PersistentList<BatchItemUiState>,
                val pagination: Pagination,
                val approvedBatchesCount: Int
            )
        }

        data object Error : UiState
    }

    /**
     * Continue replaces Approve once every batch is approved; Approve carries its label, whether
     * it is enabled and whether an approval is running.
     */
    sealed interface BottomBarButtonState {
        data object Continue : BottomBarButtonState

        data class Approve(
            val text: UiText,
            val isEnabled: Boolean,
            val isProcessing: Boolean
        ) : BottomBarButtonState
    }

    /**
     * One-off events sent through the channel: navigation to detail, submit or back, and a notice
     * after a detail-screen approval.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToBatchDetail(val navArgs: PayrollBatchDetailNavArgs) : UiEvent
        data class NavigateToSubmit(val navArgs: PayrollSubmitNavArgs) : UiEvent
        data class NavigateBack(val batchesWereUpdated: Boolean) : UiEvent
        data object NotifyBatchApproved : UiEvent
    }
}
