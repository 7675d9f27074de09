/*
 * Backs a payroll detail screen. It reads its nav args from the saved state, fetches the payroll
 * detail through the use case when created, and exposes a StateFlow that combines the latest fetch
 * result with a refresh flag into a loading, error or loaded state. Click handlers build the next
 * screen's nav args from the incoming nav args and either the last successful result or the loaded
 * state. They then send one-shot navigation events through a channel.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollDetail
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetPayrollDetailUseCase
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollDetailScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollDetailUi
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsTab
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchesNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollDetailNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollSubmitNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs
import com.brivivio.zalratra.payrollimpl.utils.formatHours
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.LocalDate

class PayrollDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val getPayrollDetailUseCase: GetPayrollDetailUseCase,
) : ViewModel(), UserSessionViewModel {

    private val navArgs: PayrollDetailNavArgs = PayrollDetailScreenDestination.argsFrom(savedStateHandle)

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Null means no result yet, and uiState maps it to the Loading state built from the nav args.
     * A stored failure becomes Error and a success becomes Loaded.
     */
    private val uiData: MutableStateFlow<Result<PayrollDetail>?> = MutableStateFlow(null)
    private val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The initial value is the same Loading state, so the header (day, month, name, date) can be
     * shown from the nav args before any data arrives.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            uiData,
            isRefreshing
        ) { payrollDetailResult, isRefreshingState ->
            payrollDetailResult?.let { result ->
                if (result.isFailure) {
                    UiState.Error
                } else {
                    // The failure case is handled just above, so getOrThrow only runs on a success
                    // here.
                    val payrollDetailUi: PayrollDetailUi = result
                        .getOrThrow()
                        .toUi(navArgs.name, navArgs.date)
                    // The refresh flag travels inside Loaded, so a pull-to-refresh shows its
                    // indicator over the existing content instead of dropping back to Loading.
                    UiState.Loaded(isRefreshingState, payrollDetailUi)
                }
            } ?: navArgs.toLoadingState()
        },
        navArgs.toLoadingState()
    )

    init {
        // The first fetch starts as soon as the view model is created.
        launch { fetchPayrollDetail() }
    }

    fun onPullToRefresh() {
        // The flag is set before the coroutine starts, so the indicator appears at once. The
        // result stays in place, so a previous success remains Loaded(true, ...) until the new
        // result replaces it.
        isRefreshing.value = true
        launch {
            fetchPayrollDetail()
            // This is cleared only after fetchPayrollDetail has stored its new result, which may
            // be a failure that turns the screen into Error.
            isRefreshing.value = false
        }
    }

    fun onRefreshButtonClick() {
        // Clearing the result sends uiState back to Loading, so an error screen is replaced by the
        // loading header while the retry runs.
        uiData.value = null
        launch { fetchPayrollDetail() }
    }

    private suspend fun fetchPayrollDetail() {
        // The whole Result is stored, so a failed call replaces any earlier success.
        uiData.value = getPayrollDetailUseCase.getPayrollDetail(navArgs.payrollId)
    }

    fun onContinueToSubmitClick() {
        // This does nothing if there is no result yet or the last fetch failed.
        uiData.value?.getOrNull()?.let {
            val nextNavArgs = PayrollSubmitNavArgs(
                payrollId = navArgs.payrollId,
                date = navArgs.date,
                batches = it.totalBatches,
                cashRequirementsAmountUsd = it.cashRequirementsAmount.amount,
                employees = it.employeesCount,
                checks = it.checksCount
            )
            launch { _uiEvent.send(UiEvent.NavigateToSubmit(nextNavArgs)) }
        }
    }

    /**
     * Unlike the submit and batches handlers, this one checks uiState rather than uiData and reads
     * net earnings from the UI model. It returns the launched Job, or null when the state is not
     * Loaded.
     */
    fun onGrossEarningsCardClick(): Job? {
        // click allowed only if view is loaded
        return (uiState.value as? UiState.Loaded)?.let {
            val nextNavArgs = PayrollTotalsNavArgs(
                payrollId = navArgs.payrollId,
                type = PayrollTotalsNavArgs.Type.OverallTotals(navArgs.date),
                selectedTab = PayrollTotalsTab.GrossEarnings,
                netEarningsUsd = it.payrollDetailUi.netEarnings.amount
            )
            launch { _uiEvent.send(UiEvent.NavigateToTotals(nextNavArgs)) }
        }
    }

    fun onCashRequirementsCardClick() {
        // Only the payroll id is needed, so this event is sent in any state.
        launch { _uiEvent.send(UiEvent.NavigateToCashRequirements(navArgs.payrollId)) }
    }

    fun onBatchesCardClick() {
        uiData.value?.getOrNull()?.let {
            val nextNavArgs = PayrollBatchesNavArgs(
                payrollId = navArgs.payrollId,
                date = navArgs.date,
                cashRequirementsAmountUsd = it.cashRequirementsAmount.amount,
                employees = it.employeesCount,
                checks = it.checksCount
            )
            launch { _uiEvent.send(UiEvent.NavigateToBatches(nextNavArgs)) }
        }
    }

    sealed interface UiState {
        data class Loading(
            val day: String,
            val month: String,
            val name: String?,
            val date: String,
        ) : UiState

        data object Error : UiState

        data class Loaded(
            val isRefreshing: Boolean,
            val payrollDetailUi: PayrollDetailUi,
        ) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToSubmit(val navArgs: PayrollSubmitNavArgs) : UiEvent
        data class NavigateToTotals(val navArgs: PayrollTotalsNavArgs) : UiEvent
        data class NavigateToCashRequirements(val payrollId: String) : UiEvent
        data class NavigateToBatches(val navArgs: PayrollBatchesNavArgs) : UiEvent
    }

    /**
     * Formats the date in the same way as toUi, so the header text does not change when the screen
     * moves from Loading to Loaded.
     */
    private fun PayrollDetailNavArgs.toLoadingState() =
        UiState.Loading(
            day = date.dayOfMonth.toString(),
            month = date.format("MMM").uppercase(),
            name = name,
            date = date.format("E, MMM d")
        )

    /**
     * Copies the domain fields across, renaming employeesCount to totalEmployees and formatting
     * hours. It takes the title and date from the nav args instead of the fetched detail.
     */
    private fun PayrollDetail.toUi(title: String?, date: LocalDate) = PayrollDetailUi(
        day = date.dayOfMonth.toString(),
        month = date.format("MMM").uppercase(),
        title = title,
        date = date.format("E, MMM d"),
        cashRequirementsAmount = cashRequirementsAmount,
        totalBatches = totalBatches,
        approvedBatches = approvedBatches,
        totalEmployees = employeesCount,
        grossEarnings = grossEarnings,
        hours = hours.formatHours(),
        netEarnings = netEarnings,
        deductions = deductions,
        taxes = taxes
    )

}
