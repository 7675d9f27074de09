@file:JvmName("PayPeriodSummaryDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary

/**
 * Copies each field across under new names, such as totals to total and overtime to overtimeOne;
 * nulls stay null.
 */
fun PayPeriodSummaryDto.toTotalsSummary() = TotalsSummary(
    total = totals,
    regular = regular,
    supervisorApproved = supervisorApproved,
    employeeApproved = employeeApproved,
    overtimeOne = overtime,
    overtimeTwo = overtime2,
    unpaidTime = unpaidTime,
    adjustments = adjustments,
)
