/*
 * Copies each field of a domain EmployeeListPayPeriod into EmployeeListPayPeriodUiModel, which
 * then builds its formatted date range and count.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeListPayPeriod

fun EmployeeListPayPeriod.toUiModel() =
	EmployeeListPayPeriodUiModel(
		payPeriodId = payPeriodId,
		timeCardsCount = timeCardsCount,
		payPeriodSummary = payPeriodSummary,
		startDate = startDate,
		endDate = endDate,
	)
