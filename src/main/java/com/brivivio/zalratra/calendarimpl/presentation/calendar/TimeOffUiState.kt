/*
 * Holds a displayed time-off entry with its id, span and start date; statusTagType may be null
 * when no tag applies.
 */
package com.brivivio.zalratra.calendarimpl.presentation.calendar

import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType

import kotlin.ranges.ClosedRange

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * startDate is supplied on its own and is not taken from dateTimeRange here.
 */
data class TimeOffUiState(
    val id: String,
    val title: String,
    val dateTimeRange: ClosedRange<LocalDateTime>,
    val startDate: LocalDate,
    val statusTagType: StatusTagType?,
    val colorAlias: ColorAliasUiState = ColorAliasUiState.Shift
) : CalendarItemDataUiState
