/*
 * Holds the screen state for a paged list of payroll earnings, while subclasses supply each page
 * and the total amount. Three private flows (the item result, the pagination status and the
 * refresh flag) are combined into one uiState, which reads Loading while the item result is null.
 * Refresh, pull-to-refresh and load-more all call fetchItems. It either rebuilds the list from a
 * fresh Pagination or appends the next page to the stored list. When loading a further page fails,
 * the items already shown stay, and only the pagination status changes to an error.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedPayrollEarnings
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollEarning
import com.brivivio.zalratra.payrollimpl.presentation.BasePayrollEarningsViewModel.UiState.Loaded.PayrollEarningItemsUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.EarningItemUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.PaginationUiState
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

abstract class BasePayrollEarningsViewModel : ViewModel(), UserSessionViewModel {

    /**
     * Null means there is no result yet, and uiState maps it to Loading. A failure here becomes
     * UiState.Error.
     */
    private val earningItemsUiState =
        MutableStateFlow<Result<PayrollEarningItemsUiState>?>(null)

    private val isRefreshing = MutableStateFlow(false)
    /**
     * Idle(false) is the starting status until a fetched page sets Idle with that page's hasMore
     * flag.
     */
    private val paginationUiState =
        MutableStateFlow<PaginationUiState>(PaginationUiState.Idle(false))

    /**
     * The combine block runs again whenever any of the three flows changes, and UiState.Loading is
     * the value before the first emission.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            earningItemsUiState,
            paginationUiState,
            isRefreshing
        ) { earningItems, pagination, isRefreshing ->
            when {
                earningItems == null -> UiState.Loading
                else -> earningItems.fold(
                    onSuccess = { UiState.Loaded(it, pagination, isRefreshing) },
                    onFailure = { UiState.Error }
                )
            }
        },
        UiState.Loading
    )

    fun onRefreshButtonClick() {
        // Clearing the result makes uiState show Loading for the whole refetch instead of the old
        // list.
        earningItemsUiState.value = null
        launch { fetchItems(forceRefresh = true) }
    }

    fun onLoadMoreItems() {
        // The status is switched to Loading before launching, so the next call checks against that
        // status rather than the old Idle value.
        if (paginationUiState.value.isReadyToLoadMore) {
            paginationUiState.value = PaginationUiState.Loading
            launch { fetchItems(forceRefresh = false) }
        }
    }

    protected suspend fun fetchItems(forceRefresh: Boolean) {
        // A forced refresh restarts from a default Pagination. Otherwise it reuses the pagination
        // stored with the last loaded items, so each next page follows from what fetchEarnings
        // returned before.
        val pagination = if (forceRefresh) Pagination() else getOrCreatePagination()

        earningItemsUiState.value = fetchEarnings(pagination).fold(
            onSuccess = { paginatedPayrollEarnings ->
                paginationUiState.value =
                    PaginationUiState.Idle(paginatedPayrollEarnings.pagination.hasMore)
                Result.success(
                    earningItemsUiState.value?.getOrNull().takeIf { forceRefresh.not() }?.run {
                        // Appends to the stored list, for example 20 shown items plus a 20-item
                        // page gives 40. The pagination is replaced by the new page's, and
                        // totalAmount is kept, because getTotalAmount is only called when a fresh
                        // list is built.
                        copy(
                            items = items.addAll(paginatedPayrollEarnings.payrollEarnings.mapToUiState()),
                            pagination = paginatedPayrollEarnings.pagination
                        )
                    } ?: PayrollEarningItemsUiState(
                        totalAmount = getTotalAmount(),
                        items = paginatedPayrollEarnings.payrollEarnings.mapToUiState(),
                        pagination = paginatedPayrollEarnings.pagination
                    )
                )
            },
            onFailure = {
                earningItemsUiState.value?.getOrNull().takeIf { forceRefresh.not() }?.let {
                    // This branch runs only when not refreshing and a list already exists. The
                    // list stays visible and just the pagination error shows. In every other case
                    // the failure passes through and uiState becomes Error.
                    paginationUiState.value =
                        PaginationUiState.Error(UiText.StringResource(R.string.payroll_home_error_description))
                    Result.success(it)
                } ?: Result.failure(it)
            }
        )
    }

    private fun getOrCreatePagination() =
        earningItemsUiState.value?.getOrNull()?.pagination ?: Pagination()

    fun onPullToRefresh() {
        isRefreshing.value = true
        launch {
            fetchItems(forceRefresh = true)
            // The flag is cleared only after fetchItems returns, so it stays true for the whole
            // fetch.
            isRefreshing.value = false
        }
    }

    /**
     * Builds the name from the preferred first name, falling back to the first name, then the last
     * name and the id in brackets, for example "Ana Li [42]".
     */
    private fun List<PayrollEarning>.mapToUiState(): PersistentList<EarningItemUiState> =
        this.map { payrollEarning ->
            EarningItemUiState(
                employeeId = payrollEarning.employeeId,
                name = (payrollEarning.preferredFirstName
                    ?: payrollEarning.firstName) + " " + payrollEarning.lastName + " [${payrollEarning.employeeId}]",
                jobTitle = payrollEarning.jobTitle,
                grossAmount = UiText.StringResource(
                    R.string.payroll_totals_net_earnings_gross_amount_prefix,
                    payrollEarning.grossAmount.formatByLocale()
                ),
                netAmount = UiText.StringResource(
                    R.string.payroll_totals_net_earnings_net_amount_prefix,
                    payrollEarning.netAmount.formatByLocale()
                )
            )
        }.toPersistentList()

    /**
     * Fetches one page of payroll earnings; implemented by subclasses.
     */
    abstract suspend fun fetchEarnings(pagination: Pagination): Result<PaginatedPayrollEarnings>

    /**
     * Read only when a fresh list is built, never on appended pages.
     */
    abstract fun getTotalAmount(): String?

    sealed interface UiState {
        data object Loading : UiState
        data object Error : UiState
        data class Loaded(
            val earningItemsUiState: PayrollEarningItemsUiState,
            val paginationUiState: PaginationUiState,
            val isRefreshing: Boolean
        ) : UiState {
            data class PayrollEarningItemsUiState(
                val totalAmount: String?,
                val items: PersistentList<EarningItemUiState>,
                val pagination: Pagination,
            )
        }
    }
}
