/*
 * One break inside a shift, with start date-time, length, and a ShiftPayType value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule

import kotlin.time.Duration
import kotlinx.datetime.LocalDateTime

data class ShiftBreak
    constructor
    (
    val startDateTime: LocalDateTime,
    val duration: Duration,
    val payType: ShiftPayType,
)
