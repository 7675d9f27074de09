/*
 * Carries the time-card list type as the employee list's navigation arguments.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

internal data class EmployeesTimeCardsNavArgs(val type: EmployeeTimeCardsType)
