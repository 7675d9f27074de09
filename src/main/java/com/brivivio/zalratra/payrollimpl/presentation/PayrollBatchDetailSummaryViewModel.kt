/*
 * Loads the summary of one payroll batch and turns it into screen state and navigation events. The
 * batchSummary flow is the single source of truth: null maps to Loading, a failed Result maps to
 * Error, and a successful one maps to Loaded, with locale-formatted amounts and segment bars. A
 * fetch starts in init, and refresh clears the value first so the screen shows Loading again. The
 * click handlers combine the navigation arguments with the loaded net earnings to build totals
 * arguments, then send them as a UI event.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended1
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended2
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended3
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollBatchSummary
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetBatchSummaryUseCase
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBarItem
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchDetailScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsTab
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchDetailNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs
import com.brivivio.zalratra.payrollimpl.utils.formatHours
import java.math.BigDecimal
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class PayrollBatchDetailSummaryViewModel(
    savedStateHandle: SavedStateHandle,
    private val getBatchSummaryUseCase: GetBatchSummaryUseCase,
) : ViewModel(), UserSessionViewModel {
    /**
     * Supplies payrollId and batchId for the fetch, and name and batchId for the totals
     * navigation.
     */
    private val navArgs: PayrollBatchDetailNavArgs = PayrollBatchDetailScreenDestination.argsFrom(savedStateHandle)

    /**
     * Null while a fetch is pending; each finished fetch overwrites it with its Result, whether
     * success or failure.
     */
    private val batchSummary = MutableStateFlow<Result<PayrollBatchSummary>?>(null)

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Derived from batchSummary, so the only way to change the screen state is to write
     * batchSummary.
     */
    val uiState: StateFlow<UiState> = batchSummary.mapToUiState()

    sealed interface UiState {
        data object Loading : UiState
        data object Error : UiState

        data class Loaded(
            val grossEarnings: String,
            val hours: String,
            val netEarningsUsd: BigDecimal,
            val netEarnings: String,
            val deductions: String,
            val taxes: String,
            val grossEarningsSegmentBars: ImmutableList<SegmentBarItem>,
        ) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToBatchTotals(val navArgs: PayrollTotalsNavArgs) : UiEvent
    }

    init {
        fetchSummary()
    }

    fun onRefreshButtonClick() {
        // Resetting to null before fetching makes uiState go back to Loading, rather than keeping
        // the previous Loaded or Error until the new result arrives.
        batchSummary.value = null
        fetchSummary()
    }

    /**
     * Each handler differs only in which tab the totals screen opens on.
     */
    fun onGrossEarningsClick() = navigateToBatchTotals(PayrollTotalsTab.GrossEarnings)
    fun onNetEarningsClick() = navigateToBatchTotals(PayrollTotalsTab.NetEarnings)
    fun onDeductionsClick() = navigateToBatchTotals(PayrollTotalsTab.Deductions)
    fun onTaxesClick() = navigateToBatchTotals(PayrollTotalsTab.Taxes)

    private fun fetchSummary() {
        launch {
            batchSummary.value = getBatchSummaryUseCase.getBatchSummary(
                payrollId = navArgs.payrollId,
                batchId = navArgs.batchId,
            )
        }
    }

    // A null summary means loading is in progress.
    private fun Flow<Result<PayrollBatchSummary>?>.mapToUiState() = map { result ->
        if (result != null) {
            // A success returns a Loaded state early, and any failure falls through to Error.
            result.onSuccess {
                return@map it.mapToUiState()
            }
            return@map UiState.Error
        }
        return@map UiState.Loading
    }.stateInWhileSubscribed(initialValue = UiState.Loading)

    /**
     * netEarningsUsd keeps the raw BigDecimal amount for the navigation arguments, while the
     * string fields are formatted only for display.
     */
    private fun PayrollBatchSummary.mapToUiState() = UiState.Loaded(
        grossEarnings = grossEarnings.formatByLocale(),
        hours = hours.formatHours(),
        netEarningsUsd = netEarnings.amount,
        netEarnings = netEarnings.formatByLocale(),
        deductions = deductions.formatByLocale(),
        taxes = taxes.formatByLocale(),
        grossEarningsSegmentBars = mapToSegmentBars().toImmutableList(),
    )

    /**
     * Bars are built in a fixed order of net earnings, deductions and taxes, and any bar whose
     * value is zero or negative is dropped. For example, net 800, deductions 0 and taxes 200 give
     * two bars, 800f and 200f.
     */
    private fun PayrollBatchSummary.mapToSegmentBars() = listOf(
        SegmentBarItem(
            value = netEarnings.amount.toFloat(),
            color = legacyCategoricalExtended1,
        ),
        SegmentBarItem(
            value = deductions.amount.toFloat(),
            color = legacyCategoricalExtended2,
        ),
        SegmentBarItem(
            value = taxes.amount.toFloat(),
            color = legacyCategoricalExtended3,
        ),
    ).filter { it.value > 0f }

    /**
     * Precondition: uiState must be Loaded, because the cast below throws for Loading or Error.
     * Inside this initializer, navArgs still refers to the class property, since the local val is
     * not in scope until its declaration finishes.
     */
    private fun navigateToBatchTotals(tab: PayrollTotalsTab) {
        val navArgs = PayrollTotalsNavArgs(
            payrollId = navArgs.payrollId,
            type = PayrollTotalsNavArgs.Type.BatchTotals(
                batchName = navArgs.name,
                batchId = navArgs.batchId,
            ),
            selectedTab = tab,
            netEarningsUsd = (uiState.value as UiState.Loaded).netEarningsUsd,
        )

        // The event is sent from a launched coroutine and reaches the screen through uiEvent.
        launch {
            _uiEvent.send(UiEvent.NavigateToBatchTotals(navArgs = navArgs))
        }
    }
}
