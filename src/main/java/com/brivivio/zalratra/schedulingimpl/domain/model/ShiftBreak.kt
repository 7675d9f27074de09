/*
 * Models a pause in a shift as one of two sealed kinds, Break or Meal, which share the same time
 * window and duration.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalTime

sealed interface ShiftBreak {
    val time: ClosedRange<LocalTime>

    /**
     * This is stored apart from time, and nothing here checks that the two agree.
     */
    val duration: EventDuration

    data class Break(
        override val time: ClosedRange<LocalTime>,
        override val duration: EventDuration,
    ) : ShiftBreak

    data class Meal(
        override val time: ClosedRange<LocalTime>,
        override val duration: EventDuration,
    ) : ShiftBreak
}
