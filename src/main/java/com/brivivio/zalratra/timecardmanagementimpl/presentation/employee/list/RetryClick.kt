/*
 * Returns the target's retry handler as a bound function reference.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

internal fun retryClick(target: EmployeeTimeCardsContract) = target::onRetryClick
