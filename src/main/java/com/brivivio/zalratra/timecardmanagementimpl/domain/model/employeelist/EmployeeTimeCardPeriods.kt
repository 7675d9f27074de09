/*
 * Maps groups of pay period ids to a time card status that may be null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

data class EmployeeTimeCardPeriods(
    val payPeriods: Map<List<PayPeriodId>, EmployeeTimeCardsStatus?>?
)
