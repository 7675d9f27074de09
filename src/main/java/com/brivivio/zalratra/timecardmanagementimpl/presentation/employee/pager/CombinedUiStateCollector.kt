/*
 * Turns one array of eight positional values into a single UiState and emits it to the given
 * collector. The view model supplies the rest of the data: the add-action calculation, the marking
 * of the selected period in the time card list, the nav args, and the settings lookup that gives
 * the acknowledgement text. Each call emits exactly one state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel.SelectedPayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel.UiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

internal class CombinedUiStateCollector(
    private val viewModel: EmployeeTimeCardPagerViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<UiState>,
        values: Array<Any?>
    ) {
        // Slots are read by position with unchecked casts. Index 0 must hold the selected pay
        // period id, 1 the time card list, 2 the pager state, 3 to 6 booleans and 7 the loading
        // flag. A value of another type throws ClassCastException.
        val selectedPayPeriodIndex = values[0] as SelectedPayPeriodId
        @Suppress("UNCHECKED_CAST") val timeCardsUiState = values[1] as ImmutableList<EmployeeTimeCardUiState>
        val pagerUiState = values[2] as UiState.PagerUiState
        val isAddAllowed = values[3] as Boolean
        val shouldDisplayJumpToLastPageEnabled = values[4] as Boolean
        val shouldDisplayJumpToLatestTimeCardEnabled = values[5] as Boolean
        val shouldDisplayThisPayPeriodIsOverdue = values[6] as Boolean
        val showLoadingScreenUiState = values[7] as Boolean

        val addAction = viewModel.calculateAddAction(
            selectedPayPeriodIndex,
            pagerUiState,
            isAddAllowed,
            shouldDisplayJumpToLastPageEnabled,
            shouldDisplayJumpToLatestTimeCardEnabled
        )

        // Error and Loading both map to the Loading pay periods state. Only Loaded passes its
        // payPeriodId to setSelectedPeriod, together with the card list.
        val timeCardUiState = when (selectedPayPeriodIndex) {
            is SelectedPayPeriodId.Error -> UiState.PayPeriodsUiState.Loading
            is SelectedPayPeriodId.Loading -> UiState.PayPeriodsUiState.Loading
            is SelectedPayPeriodId.Loaded -> {
                UiState.PayPeriodsUiState.Loaded(
                    timeCards = viewModel.setSelectedPeriod(
                        timeCards = timeCardsUiState,
                        selectedPayPeriodId = selectedPayPeriodIndex.payPeriodId
                    )
                )
            }
        }

        // The add action is hidden on the user's own time card view.
        val shouldDisplayAddActionUiState = if (viewModel.navArgs.isMyTimeCardView) {
            AddActionState.Hidden
        } else {
            // A null result from calculateAddAction falls back to Hidden.
            addAction ?: AddActionState.Hidden
        }

        // The acknowledgement text comes from the settings lookup for the selected period id,
        // which may be null, and the selected card's employee and company id. A null result or
        // null text becomes an empty string. The revalidate action reuses the add action state, so
        // both are shown or hidden together.
        collector.emit(
            value = UiState(
                pagerUiState = pagerUiState,
                timeCardUiState = timeCardUiState,
                shouldDisplayJumpToLastPageEnabled = shouldDisplayJumpToLastPageEnabled,
                shouldDisplayJumpToLatestTimeCardEnabled = shouldDisplayJumpToLatestTimeCardEnabled,
                shouldDisplayShouldDisplayThisPayPeriodIsOverdue = shouldDisplayThisPayPeriodIsOverdue,
                showLoadingScreenUiState = showLoadingScreenUiState,
                timesheetAcknowledgmentText = viewModel.getTimeCardSettingsUseCase(
                    payPeriodId = viewModel.getPayPeriodIdOrNull(selectedPayPeriodIndex),
                    employeeAndCompanyId = pagerUiState.selectedTimeCard?.employeeAndCompanyId
                )?.timesheetAcknowledgementText.orEmpty(),
                shouldDisplayAddActionUiState = shouldDisplayAddActionUiState,
                shouldDisplayRevalidateActionUiState = shouldDisplayAddActionUiState,
                isMyTimeCardView = viewModel.navArgs.isMyTimeCardView
            )
        )
    }
}
