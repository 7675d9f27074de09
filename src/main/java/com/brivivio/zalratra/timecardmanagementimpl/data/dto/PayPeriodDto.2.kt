package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriod
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import kotlinx.datetime.LocalDateTime

/**
 * Parses both dates as full ISO date-time text; date-only input throws, and the time of day is
 * dropped.
 */
internal fun PayPeriodDto.toDomain(): PayPeriod = PayPeriod(
    payPeriodIds = payPeriodIds.map(::PayPeriodId),
    policyIds = policyIds,
    startDate = LocalDateTime.parse(startDate).date,
    endDate = LocalDateTime.parse(endDate).date,
    daysLeft = daysLeft,
    status = approvalStatusCode.toDomain(),
    hasErrors = hasErrors,
    hasCorrections = hasCorrections,
    timeCardsCount = timeCardsCount,
    totalsSummary = payPeriodSummary.toTotalsSummary(),
    hasApproved = hasApproved,
    hasRequiresApproval = hasRequiresApproval
)
