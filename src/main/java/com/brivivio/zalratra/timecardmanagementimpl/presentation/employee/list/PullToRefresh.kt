/*
 * Returns the target's pull-to-refresh handler as a bound function reference.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

internal fun pullToRefresh(target: EmployeeTimeCardsContract) = target::onPullToRefresh
