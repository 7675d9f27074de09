/*
 * Holds what a shift displays: title, position, cost centers, breaks and note over one date-time
 * span. The color falls back to the predefined shift category unless one is passed.
 */
package com.brivivio.zalratra.calendarimpl.presentation.calendar

import com.brivivio.zalratra.calendar.domain.model.Break
import com.brivivio.zalratra.calendar.domain.model.CostCenter
import com.brivivio.zalratra.calendarimpl.presentation.model.PredefinedCategoryColor
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

import kotlin.ranges.ClosedRange

import kotlinx.collections.immutable.ImmutableList
import kotlinx.datetime.LocalDateTime

/**
 * ImmutableList fields stop holders from changing the cost centers or breaks after the state is
 * built.
 */
data class ShiftUiState(
    val title: String,
    val position: String,
    val costCenters: ImmutableList<CostCenter>,
    val dateTimeRange: ClosedRange<LocalDateTime>,
    val note: String,
    val breaks: ImmutableList<Break>,
    val colorAlias: ColorAliasUiState = PredefinedCategoryColor.Shift.colorAlias
) : CalendarItemDataUiState
