/*
 * Maps the dashboard summary transfer model into its domain form, one pay period at a time. The
 * JvmName annotation fixes the class name that Java callers see.
 */
@file:JvmName("DashboardSummaryDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model.dashboard

import com.brivivio.zalratra.schedulingimpl.data.model.toDateTimeRange
import com.brivivio.zalratra.schedulingimpl.data.model.toDomain
import com.brivivio.zalratra.schedulingimpl.domain.model.dashboard.DashboardSummary

internal fun DashboardSummaryDto.toDomain(): DashboardSummary {
    return DashboardSummary(
        currentPayPeriod = currentPayPeriod.toDomain(),
        nextPayPeriod = nextPayPeriod.toDomain(),
    )
}

internal fun DashboardSummaryDto.PayPeriodDto.toDomain(): DashboardSummary.PayPeriod {
    return DashboardSummary.PayPeriod(
        dateTimeRange = date.toDateTimeRange(),
        duration = duration.toDomain(),
    )
}
