package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

/**
 * Captures model and item now; the click passes these same values.
 */
internal fun employeeTimeCardClickAction(onEmployeeTimeCardItemClick: (EmployeesTimeCardsUiModel, EmployeeTimeCardUiItem) -> Unit, employeesTimeCardsUiModel: EmployeesTimeCardsUiModel, item: EmployeeTimeCardUiItem) =
    { onEmployeeTimeCardItemClick(employeesTimeCardsUiModel, item) }
