/*
 * Returns the target's back-button handler as a bound function reference.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

internal fun backButtonClick(target: EmployeeTimeCardsContract) = target::onBackButtonClick
