/*
 * Returns the target's load-more handler as a bound function reference.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

internal fun loadMoreItems(target: EmployeeTimeCardsContract) = target::onLoadMoreItems
