/*
 * Returns the target's time-card item handler as a bound function reference.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

internal fun employeeTimeCardItemClick(target: EmployeeTimeCardsContract) = target::onEmployeeTimeCardItemClick
