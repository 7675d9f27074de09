/*
 * Returns the target's search-bar handler as a bound function reference.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

internal fun searchBarClick(target: EmployeeTimeCardsContract) = target::onSearchBarClick
