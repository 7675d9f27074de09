/*
 * A break with a date-time span, a stored duration that is not derived from that span, and a pay
 * type.
 */
package com.brivivio.zalratra.calendar.domain.model

import kotlin.ranges.ClosedRange
import kotlin.time.Duration
import kotlinx.datetime.LocalDateTime

data class Break(
    val time: ClosedRange<LocalDateTime>,
    val duration: Duration,
    val payType: PayType
) {
    enum class PayType {
        Meal,
        Break,
        Unknown
    }
}
