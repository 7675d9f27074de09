/*
 * Pairs the current and next pay period; each keeps an inclusive date-time range and a duration
 * stored beside it, not computed from it.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model.dashboard

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalDateTime

data class DashboardSummary(
    val currentPayPeriod: PayPeriod,
    val nextPayPeriod: PayPeriod
) {
    data class PayPeriod(
        val dateTimeRange: ClosedRange<LocalDateTime>,
        val duration: EventDuration
    )
}
