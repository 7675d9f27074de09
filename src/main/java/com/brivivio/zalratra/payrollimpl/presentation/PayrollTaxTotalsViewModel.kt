/*
 * Loads payroll tax totals for the payroll and optional batch named in the navigation arguments
 * and turns them into screen state and one-off navigation events. The fetched result sits in a
 * nullable flow that is combined with the employer-tax filter flag and the refreshing flag. While
 * that result is null the screen shows Loading, so the refresh button and filter changes clear it
 * before refetching. Pull-to-refresh instead keeps the current content and only raises the
 * refreshing flag. Item and filter taps send events through a channel rather than changing state.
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
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollCheckType
import com.brivivio.zalratra.payrollimpl.domain.model.TaxTotal
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetTaxTotalsUseCase
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterType
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollChecksNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import java.math.BigDecimal

class PayrollTaxTotalsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getTaxTotalsUseCase: GetTaxTotalsUseCase,
) : ViewModel(),
    UserSessionViewModel {

    sealed interface UiState {
        data object Loading : UiState
        data object Error : UiState
        data class Loaded(
            val totalAmount: String,
            val items: ImmutableList<PayrollTotalsItemUiState>,
            val showEmployerTaxes: Boolean,
            val isRefreshing: Boolean,
        ) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToChecks(val navArgs: PayrollChecksNavArgs) : UiEvent
        data class NavigateToFilter(val initialValue: Boolean, val filterType: PayrollTotalsFilterType) : UiEvent
    }

    private val navArgs = PayrollTotalsScreenDestination.argsFrom(savedStateHandle)

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    private val showEmployerTaxes = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Null means no result has arrived since the last reset; a failed Result maps to Error and a
     * successful one to Loaded.
     */
    private val taxTotals = MutableStateFlow<Result<List<TaxTotal>>?>(null)
    val uiState: StateFlow<UiState> = combine(
        taxTotals,
        showEmployerTaxes,
        isRefreshing,
    ) { result, showEmployerTaxes, isRefreshing ->
        when {
            result == null -> UiState.Loading
            result.isFailure -> UiState.Error
            else -> result.getOrThrow().let{
                UiState.Loaded(
                    totalAmount = it.totalAmount().formatByLocale(),
                    items = mapToUiState(it),
                    showEmployerTaxes = showEmployerTaxes,
                    isRefreshing = isRefreshing,
                )
            }
        }
    }.stateInWhileSubscribed(UiState.Loading)

    init {
        launch {
            fetchItems()
        }
    }

    fun onRefreshButtonClick() {
        // Clearing first switches the screen to Loading until the new fetch stores its result.
        taxTotals.value = null
        launch {
            fetchItems()
        }
    }

    fun onItemClick(item: PayrollTotalsItemUiState) {
        // Forwards the payroll id together with the tapped item's code and title, tagged as tax
        // checks, so the checks screen can list that tax's checks.
        PayrollChecksNavArgs(
            navArgs.payrollId,
            item.code,
            null,
            item.title,
            PayrollCheckType.TaxChecks,
        ).also {
            launch { _uiEvent.send(UiEvent.NavigateToChecks(it)) }
        }
    }

    fun onFilterClick() {
        launch {
            _uiEvent.send(
                UiEvent.NavigateToFilter(
                    showEmployerTaxes.value,
                    PayrollTotalsFilterType.EmployerTaxes,
                )
            )
        }
    }

    fun onEmployerTaxesFilterApplyClick(newShowEmployerTaxes: Boolean) {
        // Applying the value already in effect does nothing, so no fetch is repeated.
        if (showEmployerTaxes.value != newShowEmployerTaxes) {
            // The result is cleared before the flag changes, so the screen goes to Loading rather
            // than showing totals for the old filter. A fetch still running under the old filter
            // is then dropped by the check in fetchItems.
            taxTotals.value = null
            showEmployerTaxes.value = newShowEmployerTaxes
            launch {
                fetchItems()
            }
        }
    }

    private suspend fun fetchItems() {
        // Overall totals are requested without a batch id, and batch totals pass their own batch
        // id.
        val batchId = when (navArgs.type) {
            is PayrollTotalsNavArgs.Type.OverallTotals -> null
            is PayrollTotalsNavArgs.Type.BatchTotals -> navArgs.type.batchId
        }

        // The flag is read before the suspending call so that the value in effect when the result
        // returns can be compared against it.
        val requestedShowEmployerTaxes = showEmployerTaxes.value
        val result = getTaxTotalsUseCase.getTaxTotals(
            navArgs.payrollId,
            batchId,
            requestedShowEmployerTaxes,
        )
        // A result fetched under a filter that has since changed is discarded.
        if (showEmployerTaxes.value == requestedShowEmployerTaxes) {
            taxTotals.value = result
        }
    }

    fun onPullToRefresh() {
        isRefreshing.value = true
        launch {
            fetchItems()
            // The flag is lowered once the fetch finishes, even when its result was discarded
            // because the filter changed.
            isRefreshing.value = false
        }
    }

    private fun mapToUiState(list: List<TaxTotal>): ImmutableList<PayrollTotalsItemUiState> {
        return list.map {
            PayrollTotalsItemUiState(
                it.amount.formatByLocale(),
                it.description.orEmpty(),
                it.code,
                null,
            )
        }.toPersistentList()
    }

    // Sums all tax amounts; the total is always expressed in USD.
    private fun List<TaxTotal>.totalAmount(): Money {
        // Starting from zero, amounts 10.50 and 2.25 add up to 12.75, and an empty list gives
        // zero.
        val money = fold(BigDecimal.valueOf(0L)) { value, item ->
            value.add(item.amount.amount)
        }
        return Money(money, CurrencyInstance.usd)
    }
}
