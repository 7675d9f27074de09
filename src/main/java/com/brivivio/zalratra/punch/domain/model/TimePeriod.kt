package com.brivivio.zalratra.punch.domain.model

import kotlinx.datetime.Instant

/**
 * A span of time between two instants.
 */
data class TimePeriod(
    val start: Instant,
    val end: Instant,
)

/**
 * The range is closed, so both start and end count as inside; a null instant or start after end
 * gives false.
 */
fun TimePeriod.contains(instant: Instant?): Boolean {
    return instant != null && instant in start..end
}
