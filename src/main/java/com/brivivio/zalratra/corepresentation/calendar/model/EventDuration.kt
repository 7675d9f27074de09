/*
 * Pairs a numeric amount with its unit, so fractional spans like 1.5 hours fit.
 */
package com.brivivio.zalratra.corepresentation.calendar.model

data class EventDuration(
    val value: Double,
    val unit: EventDurationUnit,
)
