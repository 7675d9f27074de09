/*
 * Maps each domain calendar item type onto the matching presentation constant, name for name. The
 * JvmName fixes the Java-visible class name that holds this top-level extension.
 */
@file:JvmName("CalendarItemTypeUiStateKt")

package com.brivivio.zalratra.calendarimpl.presentation.calendar

import com.brivivio.zalratra.calendarimpl.domain.model.CalendarItemType

/**
 * The when forms the expression body, so it must cover every constant; adding a CalendarItemType
 * value without a branch here stops compilation.
 */
fun CalendarItemType.toUiState() = when (this) {
    CalendarItemType.TimeOff -> CalendarItemTypeUiState.TimeOff
    CalendarItemType.Shift -> CalendarItemTypeUiState.Shift
    CalendarItemType.Anniversary -> CalendarItemTypeUiState.Anniversary
    CalendarItemType.Birthday -> CalendarItemTypeUiState.Birthday
    CalendarItemType.Event -> CalendarItemTypeUiState.Event
    CalendarItemType.Unknown -> CalendarItemTypeUiState.Unknown
}
