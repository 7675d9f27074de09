/*
 * Builds pager navigation arguments for a tapped employee time card and sends them as a
 * NavigateToEmployeeCard event through the view model's _uiEvent. A separate helper turns a
 * two-argument click callback into a lambda that takes no arguments.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerNavArgs

/**
 * The model and item are captured now, so the returned lambda can be invoked later without
 * arguments.
 */
internal fun employeeTimeCardClickAction(onEmployeeTimeCardItemClick: (EmployeesTimeCardsUiModel, EmployeeTimeCardUiItem) -> Unit, employeesTimeCardsUiModel: EmployeesTimeCardsUiModel, item: EmployeeTimeCardUiItem) =
    { onEmployeeTimeCardItemClick(employeesTimeCardsUiModel, item) }

internal class EmployeeTimeCardClickAction(
    private val uiModel: EmployeesTimeCardsUiModel,
    private val viewModel: EmployeesTimeCardsViewModel,
    private val timeCard: EmployeeTimeCardUiItem,
) {
    suspend operator fun invoke() {
        // An id missing from the list makes indexOf return -1, which is coerced to 0 so the pager
        // opens on the first employee. An id at position 3 gives index 3.
        val selectedIndex = uiModel.employeeAndCompanyIds.indexOf(timeCard.employeeAndCompanyId).coerceAtLeast(0)

        // The pager gets the whole employee list, so the user can page past the selected card.
        val navArgs = EmployeeTimeCardPagerNavArgs(
            EmployeeTimeCardPagerNavArgs.SelectionInfo(
                uiModel.payPeriod.payPeriodId,
                selectedIndex,
                null,
            ),
            uiModel.employeeAndCompanyIds,
            false,
        )

        // collectAndNavigate passes this event's navArgs unchanged to the pager destination.
        viewModel._uiEvent.send(EmployeesTimeCardsViewModel.UiEvent.NavigateToEmployeeCard(navArgs))
    }
}
