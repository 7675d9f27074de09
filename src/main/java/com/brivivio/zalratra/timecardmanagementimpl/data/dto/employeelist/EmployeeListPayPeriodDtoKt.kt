/*
 * Turns a decoded employee-list pay period into its domain model by wrapping the id, converting
 * both instants to calendar dates and mapping the summary into totals; the file annotation sets
 * the name of the JVM class that holds these functions.
 */
@file:JvmName("EmployeeListPayPeriodDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toTotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeListPayPeriod
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import kotlinx.datetime.TimeZone

internal fun EmployeeListPayPeriodDto.toDomain(): EmployeeListPayPeriod {
    // Both dates are converted using UTC, not the device time zone, so an instant of 23:30 UTC
    // maps to that same UTC calendar day.
    return EmployeeListPayPeriod(
        payPeriodId = PayPeriodId(payPeriodId),
        startDate = startDate.toLocalDate(TimeZone.UTC),
        endDate = endDate.toLocalDate(TimeZone.UTC),
        timeCardsCount = timeCardsCount,
        payPeriodSummary = payPeriodSummary.toTotalsSummary(),
    )
}
