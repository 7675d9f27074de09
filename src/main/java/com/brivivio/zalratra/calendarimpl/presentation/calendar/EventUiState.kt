/*
 * Holds one displayed event occurrence, with its own date-time span kept beside the span of the
 * parent event it comes from.
 */
package com.brivivio.zalratra.calendarimpl.presentation.calendar

import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

import kotlin.ranges.ClosedRange

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

data class EventUiState(
    val parentEventId: String,
    val categoryId: String,
    val title: String,
    val colorAlias: ColorAliasUiState,
    val dateTimeRange: ClosedRange<LocalDateTime>,
    val parentDateTimeRange: ClosedRange<LocalDateTime>,
    val isAllDay: Boolean = false,
    val isMultiDay: Boolean = false,
    val subCaption: String? = null
) : CalendarItemDataUiState {
    /**
     * Keeps only the clock times. An event from 22:00 one day to 02:00 the next gives
     * 22:00..02:00, which ClosedRange treats as empty because its start is after its end.
     */
    val timeRange: ClosedRange<LocalTime> = dateTimeRange.start.time..dateTimeRange.endInclusive.time
}
