/*
 * Pairs the span of shown dates and the month's span, both inclusive, with the layout mode.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.model

import java.time.LocalDate
import kotlin.ranges.ClosedRange

data class VisibleDatesRange(
    val visibleRange: ClosedRange<LocalDate>,
    val monthRange: ClosedRange<LocalDate>,
    val displayMode: CalendarDisplayMode,
)
