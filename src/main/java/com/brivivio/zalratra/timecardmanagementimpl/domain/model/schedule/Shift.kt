/*
 * Scheduled shift: start date-time, length as a Duration, and its list of breaks.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule

import kotlin.time.Duration
import kotlinx.datetime.LocalDateTime

data class Shift
    constructor
    (
    val startDateTime: LocalDateTime,
    val duration: Duration,
    val shiftBreaks: List<ShiftBreak>,
)
