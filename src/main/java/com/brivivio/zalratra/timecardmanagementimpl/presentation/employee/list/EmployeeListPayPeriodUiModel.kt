/*
 * Holds one pay period for the employee list, with display strings derived once when the object is
 * created. The raw dates stay private and serve only the formatted range.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.utils.format
import java.text.NumberFormat
import kotlinx.datetime.LocalDate

data class EmployeeListPayPeriodUiModel(
	val payPeriodId: PayPeriodId,
	val timeCardsCount: Int,
	val payPeriodSummary: TotalsSummary,
	private val startDate: LocalDate,
	private val endDate: LocalDate,
) {
	val periodDateRangeFormatted = (startDate..endDate).format()
	/**
	 * Uses the default locale's grouping, so in US English 1234 becomes "1,234".
	 */
	val timeCardCountFormatted: String = NumberFormat.getInstance().format(timeCardsCount)
}
