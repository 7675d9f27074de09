/*
 * Loads paginated payroll check summaries for the payroll, code, batch and check type in the
 * navigation arguments, and turns them into screen state. Three flows feed one combined `uiState`:
 * the loaded items result, the pagination status and the pull-to-refresh flag. `init` starts the
 * first load. Both refresh actions reload from a fresh `Pagination`. `onLoadMoreItems` appends the
 * next page only when the pagination state allows it. Each fetch writes both the items result and
 * the pagination status.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedCheckSummaries
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollCheckSummary
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollCheckType
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetTotalsCheckSummariesUseCase
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollChecksScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PaginationUiState
import com.brivivio.zalratra.payrollimpl.utils.formatHours
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class PayrollChecksViewModel(
    savedStateHandle: SavedStateHandle,
    private val getTotalsCheckSummariesUseCase: GetTotalsCheckSummariesUseCase
) : ViewModel(), UserSessionViewModel {

    private val navArgs = PayrollChecksScreenDestination.argsFrom(savedStateHandle)

    /**
     * Hours are shown only for gross earnings checks. This flag shapes the loading placeholder,
     * the loaded state and each item's hours text.
     */
    private val showHours = navArgs.type == PayrollCheckType.GrossEarningsChecks

    /**
     * Null means nothing has been fetched yet and maps to Loading. A failure is stored here only
     * when no items were loaded before, so it maps to Error.
     */
    private val itemsUiState = MutableStateFlow<Result<UiState.Loaded.ChecksUiState>?>(null)
    /**
     * The Boolean passed to Idle is the `hasMore` flag, which is false until a page has been
     * loaded.
     */
    private val paginationUiState = MutableStateFlow<PaginationUiState>(PaginationUiState.Idle(false))
    private val isRefreshing = MutableStateFlow(false)

    /**
     * The checks run in a fixed order: a null result gives Loading, a failure gives Error, and
     * anything else gives Loaded. So clearing `itemsUiState` shows the loading state even while
     * pagination or refresh values remain.
     */
    val uiState: StateFlow<UiState> =
        combine(itemsUiState, paginationUiState, isRefreshing) { items, pagination, refreshing ->
            val result = items ?: return@combine UiState.Loading(showHoursLoading = showHours)

            if (result.isFailure) return@combine UiState.Error

            val checks = result.getOrThrow()
            UiState.Loaded(
                checks = checks,
                paginationUiState = pagination,
                isRefreshing = refreshing,
                showHours = showHours
            )
        }.stateInWhileSubscribed(
            UiState.Loading(showHoursLoading = showHours)
        )

    init {
        launch { fetchData(isInitialLoad = true) }
    }

    // Appends the next page to the already loaded checks unless a full reload is requested.
    private suspend fun fetchData(isInitialLoad: Boolean) {
        // Initial loads ignore any stored page and start from a default `Pagination`. Later loads
        // pass the pagination returned with the last loaded page.
        val pagination = if (isInitialLoad) Pagination() else getOrCreatePagination()
        val remoteResult = fetchChecks(pagination)
        itemsUiState.update { currentResult ->
            val currentState = currentResult?.getOrNull().takeUnless { isInitialLoad }

            when {
                // On success the mapped checks are appended to the existing items, or become the
                // first items, and the returned pagination replaces the old one.
                remoteResult.isSuccess -> {
                    val paginatedSummaries = remoteResult.getOrThrow()
                    paginationUiState.value =
                        PaginationUiState.Idle(paginatedSummaries.pagination.hasMore)
                    val newState = currentState?.copy(
                        items = currentState.items.addAll(paginatedSummaries.checks.mapToUiState()),
                        pagination = paginatedSummaries.pagination
                    ) ?: UiState.Loaded.ChecksUiState(
                        items = paginatedSummaries.checks.mapToUiState(),
                        pagination = paginatedSummaries.pagination
                    )
                    Result.success(newState)
                }

                // A failed page load after earlier success keeps the loaded items and reports the
                // error through the pagination state. For example, with 20 items loaded, a failed
                // second page still shows those 20 items.
                currentState != null -> {
                    paginationUiState.value =
                        PaginationUiState.Error(UiText.StringResource(R.string.payroll_home_error_description))
                    Result.success(currentState)
                }

                else -> Result.failure(remoteResult.exceptionOrNull()!!)
            }
        }
    }

    private fun List<PayrollCheckSummary>.mapToUiState() =
        map {
            // The preferred first name wins when present. For example, preferred "First", last
            // "Last" and id "42" give the name "First Last [42]".
            val employeePreferredFirstName = it.preferredFirstName ?: it.firstName
            val hours = if (showHours) it.hours else null

            CheckItemUiState(
                employeeId = it.employeeId,
                name = "${employeePreferredFirstName} ${it.lastName} [${it.employeeId}]",
                jobTitle = it.jobTitle,
                amount = it.amount.formatByLocale(),
                hours = hours?.let { hours ->
                    UiText.StringResource(
                        R.string.payroll_hours_unit,
                        hours.formatHours()
                    )
                }
            )
        }.toPersistentList()

    private suspend fun fetchChecks(pagination: Pagination): Result<PaginatedCheckSummaries> =
        getTotalsCheckSummariesUseCase.getPayrollCheckSummaries(
            navArgs.payrollId,
            navArgs.code,
            navArgs.batchId,
            navArgs.type,
            pagination
        )

    /**
     * Falls back to a fresh `Pagination` when nothing has been loaded or the stored result is a
     * failure.
     */
    private fun getOrCreatePagination() =
        itemsUiState.value?.getOrNull()?.pagination ?: Pagination()

    fun onRefreshButtonClick() {
        // Clearing the result first makes the screen show Loading until the reload finishes.
        itemsUiState.value = null
        launch { fetchData(isInitialLoad = true) }
    }

    fun onPullToRefresh() {
        // Unlike the refresh button, this keeps the current items visible. The flag is cleared
        // only after `fetchData` returns.
        isRefreshing.value = true
        launch {
            fetchData(isInitialLoad = true)
            isRefreshing.value = false
        }
    }

    fun onLoadMoreItems() {
        // Pagination is set to Loading before the fetch is launched, so a call made before the
        // fetch finishes checks Loading rather than the old Idle value.
        if (paginationUiState.value.isReadyToLoadMore) {
            paginationUiState.value = PaginationUiState.Loading
            launch {
                fetchData(isInitialLoad = false)
            }
        }
    }

    sealed interface UiState {

        data class Loading(val showHoursLoading: Boolean) : UiState

        data class Loaded(
            val checks: ChecksUiState,
            val paginationUiState: PaginationUiState,
            val isRefreshing: Boolean,
            val showHours: Boolean
        ) : UiState {
            data class ChecksUiState(
                val items: PersistentList<CheckItemUiState>,
                val pagination: Pagination
            )
        }

        data object Error : UiState
    }

    /**
     * `hours` is null when hours are not shown for this check type.
     */
    data class CheckItemUiState(
        val employeeId: String,
        val name: String,
        val jobTitle: String?,
        val amount: String,
        val hours: UiText?
    )
}
