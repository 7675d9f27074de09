/*
 * Returns the target's hour-count handler as a bound function reference.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

internal fun employeesCardHourCountClick(target: EmployeeTimeCardsContract) = target::onEmployeesCardHourCountClick
