/*
 * Loads deduction totals for one payroll and turns them into a single screen state. The navigation
 * arguments decide whether the request covers the whole payroll or one batch. Fetch results go
 * into uiData and the pull-to-refresh flag into isRefreshing. uiState combines the two, so a
 * change to either produces a new Loading, Error or Loaded value. The first fetch starts in init,
 * and clicking an item sends a one-off event that navigates to the deduction checks for that code.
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
import com.brivivio.zalratra.payrollimpl.domain.model.DeductionTotals
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollCheckType
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetDeductionTotalsUseCase
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollChecksNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs
import java.math.BigDecimal
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlin.Result

class PayrollDeductionTotalsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getDeductionTotalsUseCase: GetDeductionTotalsUseCase,
) : ViewModel(), UserSessionViewModel {

    private val navArgs: PayrollTotalsNavArgs =
        PayrollTotalsScreenDestination.argsFrom(savedStateHandle)

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val isRefreshing = MutableStateFlow(false)
    /**
     * A null value means no result has arrived yet and shows as Loading. A failed Result shows as
     * Error.
     */
    private val uiData = MutableStateFlow<Result<List<DeductionTotals>>?>(null)

    /**
     * The combined flow is shared only while it has subscribers, and it starts from Loading.
     */
    val uiState: StateFlow<UiState> =
        stateInWhileSubscribed(
            combine(uiData, isRefreshing) { result, isRefreshing ->
                when {
                    result == null -> UiState.Loading
                    result.isSuccess -> {
                        // getOrThrow cannot throw here because the isSuccess branch has already
                        // been taken.
                        val items = result.getOrThrow()
                        UiState.Loaded(
                            totalAmount = totalAmount(items).formatByLocale(),
                            isRefreshing = isRefreshing,
                            items = mapToUiState(items),
                        )
                    }

                    else -> UiState.Error
                }
            },
            UiState.Loading,
        )

    init {
        launch {
            fetchItems()
        }
    }

    private suspend fun fetchItems() {
        // Overall totals are requested without a batch filter
        val batchId = when (navArgs.type) {
            is PayrollTotalsNavArgs.Type.OverallTotals -> null
            is PayrollTotalsNavArgs.Type.BatchTotals -> navArgs.type.batchId
        }

        // Each call replaces the previous result, so the latest fetch to finish decides the state.
        uiData.value = getDeductionTotalsUseCase.getDeductionTotals(navArgs.payrollId, batchId)
    }

    private fun mapToUiState(items: List<DeductionTotals>): ImmutableList<PayrollTotalsItemUiState> =
        items.map {
            // Each row gets the formatted amount and the description, with a null description
            // becoming an empty string. The code is kept so onItemClick can pass it on.
            PayrollTotalsItemUiState(
                it.amount.formatByLocale(),
                it.description.orEmpty(),
                it.code,
                null,
            )
        }.toPersistentList()

    fun onRefreshButtonClick() {
        // Clearing the result makes the screen show Loading instead of the old list while the new
        // fetch runs.
        uiData.value = null
        launch {
            fetchItems()
        }
    }

    fun onItemClick(item: PayrollTotalsItemUiState) {
        launch {
            // The clicked row's code and title become the filter and label for the checks screen,
            // using this payroll's id and the deduction check type.
            _uiEvent.send(
                UiEvent.NavigateToChecks(
                    PayrollChecksNavArgs(
                        navArgs.payrollId,
                        item.code,
                        null,
                        item.title,
                        PayrollCheckType.DeductionChecks,
                    )
                )
            )
        }
    }

    fun onPullToRefresh() {
        // Unlike the refresh button, pull-to-refresh keeps the loaded list on screen. The flag is
        // cleared only after fetchItems returns.
        isRefreshing.value = true
        launch {
            fetchItems()
            isRefreshing.value = false
        }
    }

    /**
     * Adds the raw amounts starting from zero and always tags the sum as USD, whatever currency
     * the items carry. For example, 10.50 and 4.25 give 14.75, and an empty list gives 0.
     */
    private fun totalAmount(deductions: List<DeductionTotals>): Money =
        deductions.fold(BigDecimal.valueOf(0L)) { acc, item -> acc.add(item.amount.amount) }.let {
            Money(it, CurrencyInstance.usd)
        }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToChecks(val navArgs: PayrollChecksNavArgs) : UiEvent
    }

    sealed interface UiState {
        data object Loading : UiState
        data object Error : UiState
        data class Loaded(
            val totalAmount: String,
            val isRefreshing: Boolean,
            val items: ImmutableList<PayrollTotalsItemUiState>,
        ) : UiState
    }
}
