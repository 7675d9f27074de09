/*
 * Builds the list screen's UI state from the current loading state, the processing flag, the pay
 * periods to display and the selected index, forcing fullscreen loading until pay periods exist.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCardPeriods

internal fun combineUiState(
    state: EmployeesTimeCardsViewModel.UiState.LoadingState,
    nonTimeCardEntryProcessing: Boolean,
    toDisplayPayPeriods: EmployeeTimeCardPeriods,
    currentIndex: Int,
): EmployeesTimeCardsViewModel.UiState {
    // Fullscreen loading is on while payPeriods is null, even if the incoming state has it off, so
    // the screen never shows empty chips; the chips take the refresh flag from state.isRefreshing.
    return EmployeesTimeCardsViewModel.UiState(
        currentIndex = currentIndex,
        periodChips =
            toDisplayPayPeriods.payPeriods?.toUi(isPullToRefresh = state.isRefreshing),
        nonTimeCardEntryProcessing = nonTimeCardEntryProcessing,
        loadingState =
            state.copy(
                isFullscreenLoading =
                    toDisplayPayPeriods.payPeriods == null || state.isFullscreenLoading,
            ),
    )
}
