/*
 * Returns the target's open-filter handler as a bound function reference.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

internal fun filterOpenClick(target: EmployeeTimeCardsContract) = target::onFilterOpenClick
