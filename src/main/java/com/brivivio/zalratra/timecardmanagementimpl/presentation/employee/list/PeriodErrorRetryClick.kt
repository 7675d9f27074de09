/*
 * Returns the target's period-error retry handler as a bound function reference.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

internal fun periodErrorRetryClick(target: EmployeeTimeCardsContract) = target::onPeriodErrorRetryClick
