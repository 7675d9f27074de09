/*
 * Loads the active payroll overviews, turns them into screen state, and sends navigation events
 * when a payroll is clicked. Two flows drive the state: the last fetch result, which is null while
 * a load is pending, and a pull-to-refresh flag. They are combined into UiState. A fetch runs on
 * creation, on retry, on pull-to-refresh, and on screen re-entry when the hasNewerRevisionUseCase
 * block runs. Retry and re-entry clear the result so Loading shows. Pull-to-refresh keeps the
 * current list visible and only toggles the flag. A click looks up the payroll in the last
 * successful result before navigating.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredomain.usecases.HasNewerRevisionUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.domain.model.PayFrequency
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollOverview
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetActivePayrollOverviewsUseCase
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollOverviewUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.LocalDate

class PayrollHomeViewModel(
    private val getActivePayrollOverviewsUseCase: GetActivePayrollOverviewsUseCase,
    private val hasNewerRevisionUseCase: HasNewerRevisionUseCase,
) : ViewModel(), UserSessionViewModel {

    sealed interface UiState {
        data object Loading : UiState
        data object Error : UiState
        data class Loaded(
            val isRefreshing: Boolean,
            val activePayrolls: List<PayrollOverviewUi>,
        ) : UiState
    }

    /**
     * UI Events to be collected and acted upon by the screen, e.g. navigation.
     */
    sealed interface UiEvent : PctyUiEvent {
        /**
         * name is passed straight from the raw scheduleName, so it can be null here even though
         * the list shows an empty string instead.
         */
        data class NavigateToPayrollDetail(
            val id: String,
            val name: String?,
            val date: LocalDate
        ) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()

    /**
     * Observable for UI handling of events.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Null means no result yet or a reload in progress; otherwise it holds the success or failure
     * returned by the use case.
     */
    private val uiData = MutableStateFlow<Result<List<PayrollOverview>>?>(null)

    private val isRefreshing = MutableStateFlow(false)

    /**
     * The branches are checked in order, so getOrThrow only runs on a success and cannot throw.
     * For example, a success with an empty list and isRefreshing true gives Loaded(true,
     * emptyList()).
     */
    val uiState: StateFlow<UiState> = uiData.combine(isRefreshing) { activePayrollsResultData, isRefreshing ->
        when {
            activePayrollsResultData == null -> UiState.Loading
            activePayrollsResultData.isFailure -> UiState.Error
            else -> UiState.Loaded(
                isRefreshing = isRefreshing,
                activePayrolls = mapToUi(
                    list = activePayrollsResultData.getOrThrow(),
                ),
            )
        }
    }.stateInWhileSubscribed(
        initialValue = UiState.Loading,
    )

    /**
     * The period joins only the dates that are present. If only periodBegin is set, the result is
     * that single date with no separator; if both are null, it is an empty string.
     */
    private fun mapToUi(list: List<PayrollOverview>): List<PayrollOverviewUi> =
        list.map { overview ->
            PayrollOverviewUi(
                id = overview.id,
                formattedDate = overview.date.format(DateStyle.Short),
                scheduleName = overview.scheduleName.orEmpty(),
                period = listOfNotNull(
                    overview.periodBegin?.format(DateStyle.Short),
                    overview.periodEnd?.format(DateStyle.Short),
                ).joinToString(" - "),
                frequency = getTitle(overview.frequency),
            )
        }

    /**
     * Returns a string resource id, or null for Unknown, so the UI frequency field must accept
     * null.
     */
    private fun getTitle(frequency: PayFrequency) =
        when (frequency) {
            PayFrequency.Weekly -> R.string.payroll_home_frequency_weekly
            PayFrequency.BiWeekly -> R.string.payroll_home_frequency_bi_weekly
            PayFrequency.SemiMonthly -> R.string.payroll_home_frequency_semi_monthly
            PayFrequency.Monthly -> R.string.payroll_home_frequency_monthly
            PayFrequency.Quarterly -> R.string.payroll_home_frequency_quarterly
            PayFrequency.Annually -> R.string.payroll_home_frequency_annually
            PayFrequency.OffCycle -> R.string.payroll_home_frequency_off_cycle
            PayFrequency.Unknown -> null
        }

    init {
        launch {
            fetchActivePayrolls()
        }
    }

    /**
     * Retry action called from UI.
     */
    fun onRefreshButtonClick() {
        // Clear state so the loading UI is shown
        uiData.value = null

        launch {
            fetchActivePayrolls()
        }
    }

    /**
     * The reload block is handed to hasNewerRevisionUseCase for the ActivePayrolls revision. When
     * that block runs, it clears the data and reloads, just like the retry button.
     */
    fun onScreenReenter() {
        hasNewerRevisionUseCase.ifRevisionChanged(
            DataRevisionType.ActivePayrolls,
            true,
        ) {
            uiData.value = null

            launch {
                fetchActivePayrolls()
            }
        }
    }

    /**
     * Managed side effect for getting data.
     */
    private suspend fun fetchActivePayrolls() {
        // The result is stored as-is, so a failure replaces a list that was already loaded and
        // shows Error, even during pull-to-refresh.
        val result = getActivePayrollOverviewsUseCase.getActivePayrollOverviews()
        uiData.value = result
    }

    fun onPullToRefresh() {
        isRefreshing.value = true

        launch {
            fetchActivePayrolls()

            // The flag is reset only after the fetch has stored its result, so the refresh
            // indicator stays up for the whole load.
            isRefreshing.value = false
        }
    }

    /**
     * If the id is not in the last successful result, or if data is loading or failed, no
     * navigation event is sent.
     */
    fun onPayrollClick(payrollId: String) {
        val payroll = uiData.value
            ?.getOrNull()
            ?.firstOrNull {
                it.id == payrollId
            } ?: return

        launch {
            _uiEvent.send(
                UiEvent.NavigateToPayrollDetail(
                    id = payrollId,
                    name = payroll.scheduleName,
                    date = payroll.date,
                )
            )
        }
    }
}
