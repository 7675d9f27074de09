/*
 * Loads gross earning totals for a payroll, either overall or for one batch, and turns them into
 * screen state with a summed amount, summed hours and one row per earning code. Three state flows
 * (the fetched result, the memo-code filter and the pull-to-refresh flag) are combined into
 * uiState, which starts as Loading. Every reload path calls fetchItems, which writes its result
 * back only if the filter has not changed meanwhile. Taps are not handled here but sent as
 * one-shot navigation events on uiEvent.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.domain.model.GrossEarningTotals
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollCheckType
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetGrossEarningTotalsUseCase
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterType
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollChecksNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs
import com.brivivio.zalratra.payrollimpl.utils.formatHours
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import java.math.BigDecimal

class PayrollGrossEarningTotalsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getGrossEarningTotalsUseCase: GetGrossEarningTotalsUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Supplies the payrollId and whether totals are overall or limited to one batch.
     */
    private val navArgs = PayrollTotalsScreenDestination.argsFrom(savedStateHandle)
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val showMemoCodes = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Holds the use case's Result, and a failure becomes UiState.Error.
     */
    private val uiData = MutableStateFlow<Result<List<GrossEarningTotals>>?>(null)

    // A null result means the data is (re)loading.
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            uiData,
            showMemoCodes,
            isRefreshing
        ) { data, showMemoCodes, isRefreshing ->
            when {
                // Null is checked before failure, so a reload shows Loading even when the previous
                // result failed.
                data == null -> UiState.Loading
                data.isFailure -> UiState.Error
                else -> {
                    // This cannot throw here, because the failure case was already handled above.
                    val list = data.getOrThrow()

                    UiState.Loaded(
                        totalAmount = totalAmount(list).formatByLocale(),
                        totalHours = totalHours(list).formatHours(),
                        showMemoCodes = showMemoCodes,
                        isRefreshing = isRefreshing,
                        items = mapToUiState(list)
                    )
                }
            }
        },
        UiState.Loading
    )

    init {
        launch { fetchItems() }
    }

    /**
     * Sums the raw amount values starting from zero and tags the total with CurrencyInstance.usd,
     * so an empty list gives zero; for example, 100.50 and 20.25 give 120.75.
     */
    private fun totalAmount(list: List<GrossEarningTotals>): Money {
        val total = list.fold(initial = BigDecimal.valueOf(0L)) { acc, item ->
            acc + item.amount.amount
        }
        return Money(total, CurrencyInstance.usd)
    }

    /**
     * Sums hours in the same way, so 8 and 4.5 give 12.5, and an empty list gives 0.
     */
    private fun totalHours(list: List<GrossEarningTotals>): BigDecimal {
        val total = list.fold(initial = BigDecimal.valueOf(0L)) { acc, item ->
            acc + item.hours
        }
        return total
    }

    private suspend fun fetchItems() {
        // OverallTotals passes null as the batch id, and BatchTotals passes its own batchId.
        val batchId = when (navArgs.type) {
            is PayrollTotalsNavArgs.Type.OverallTotals -> null
            is PayrollTotalsNavArgs.Type.BatchTotals -> navArgs.type.batchId
        }

        // Takes a snapshot of the filter before the suspending call, so it can be compared with
        // the filter afterwards.
        val requestedShowMemoCodes = showMemoCodes.value
        val result = getGrossEarningTotalsUseCase.getGrossEarningsTotals(
            navArgs.payrollId,
            batchId,
            requestedShowMemoCodes
        )
        // A result fetched under a filter that has since changed is discarded.
        if (showMemoCodes.value == requestedShowMemoCodes) {
            // When a result is discarded, uiData keeps whatever the newer request set (null),
            // until that newer fetch writes its own result.
            uiData.value = result
        }
    }

    /**
     * A null description becomes an empty title, and the code is kept so onItemClick can pass it
     * on.
     */
    private fun mapToUiState(list: List<GrossEarningTotals>): ImmutableList<PayrollTotalsItemUiState> {
        return list.map { item ->
            PayrollTotalsItemUiState(
                item.amount.formatByLocale(),
                item.description.orEmpty(),
                item.code,
                UiText.StringResource(R.string.payroll_hours_unit, item.hours.formatHours())
            )
        }.toPersistentList()
    }

    fun onRefreshButtonClick() {
        // Clearing the data first turns the whole screen to Loading, unlike onPullToRefresh, which
        // keeps the old list on screen.
        uiData.value = null
        launch { fetchItems() }
    }

    fun onItemClick(item: PayrollTotalsItemUiState) {
        launch {
            // Sends the tapped row's code and title with a null third argument, using the
            // GrossEarningsChecks type.
            _uiEvent.send(
                UiEvent.NavigateToChecks(
                    navArgs = PayrollChecksNavArgs(
                        navArgs.payrollId,
                        item.code,
                        null,
                        item.title,
                        PayrollCheckType.GrossEarningsChecks
                    )
                )
            )
        }
    }

    fun onFilterClick() {
        launch {
            _uiEvent.send(
                UiEvent.NavigateToFilter(
                    initialValue = showMemoCodes.value,
                    filterType = PayrollTotalsFilterType.MemoCodes
                )
            )
        }
    }

    fun onMemoFilterApplyClick(newShowMemoCodes: Boolean) {
        // Applying the same value does nothing, so no refetch happens. The data is cleared before
        // the flag changes, so combine never shows the old list under the new filter.
        if (showMemoCodes.value != newShowMemoCodes) {
            uiData.value = null
            showMemoCodes.value = newShowMemoCodes
            launch { fetchItems() }
        }
    }

    fun onPullToRefresh() {
        // Keeps uiData, so Loaded stays visible with isRefreshing true. The flag is reset only
        // after fetchItems returns, even if its result was discarded.
        isRefreshing.value = true
        launch {
            fetchItems()
            isRefreshing.value = false
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToChecks(val navArgs: PayrollChecksNavArgs) : UiEvent

        data class NavigateToFilter(
            val initialValue: Boolean,
            val filterType: PayrollTotalsFilterType
        ) : UiEvent
    }

    /**
     * Loaded carries strings already formatted, so the screen does no number formatting.
     */
    sealed interface UiState {
        data object Loading : UiState

        data class Loaded(
            val totalAmount: String,
            val totalHours: String,
            val showMemoCodes: Boolean,
            val isRefreshing: Boolean,
            val items: ImmutableList<PayrollTotalsItemUiState>
        ) : UiState

        data object Error : UiState
    }
}
