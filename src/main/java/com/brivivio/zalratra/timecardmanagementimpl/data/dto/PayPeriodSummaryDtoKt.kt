@file:JvmName("PayPeriodSummaryDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary

/**
 * Copies each field across under the same name; nulls stay null.
 */
fun PayPeriodSummaryDto.toTotalsSummary() = TotalsSummary(
    totals = totals,
    regular = regular,
    supervisorApproved = supervisorApproved,
    employeeApproved = employeeApproved,
    overtime = overtime,
    overtime2 = overtime2,
    unpaidTime = unpaidTime,
    adjustments = adjustments,
)
