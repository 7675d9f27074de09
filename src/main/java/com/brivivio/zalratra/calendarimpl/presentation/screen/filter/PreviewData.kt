/*
 * Holds a fixed sample list of ten CalendarFilterUi values, built without any calendar
 * configuration. Each entry pairs an id, a display label and a color alias with a number rising
 * from 0 to 9 and a boolean flag. Only the "1234" and "Community Event" entries set that flag to
 * true.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.filter

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.calendarimpl.presentation.model.CalendarFilterUi
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

/**
 * As a data object, PreviewData is a single instance, so categories is built once, on first
 * access.
 */
@IgnoreByKover
internal data object PreviewData {
    /**
     * Ids mix numeric strings with two text keys, "shifts-personal" and "timeOff-personal". Each
     * entry uses a different color alias, from Unknown through IrisPattern.
     */
    val categories = listOf(
        CalendarFilterUi(
            "0",
            UiText.DynamicString("Uncategorized"),
            ColorAliasUiState.Unknown,
            0,
            false,
        ),
        CalendarFilterUi(
            "shifts-personal",
            UiText.DynamicString("Shifts"),
            ColorAliasUiState.Shift,
            1,
            false,
        ),
        CalendarFilterUi(
            "1",
            UiText.DynamicString("Category2"),
            ColorAliasUiState.Teal,
            2,
            false,
        ),
        CalendarFilterUi(
            "2",
            UiText.DynamicString("Holiday"),
            ColorAliasUiState.Blue,
            3,
            false,
        ),
        CalendarFilterUi(
            "3",
            UiText.DynamicString("Pay Day"),
            ColorAliasUiState.Green,
            4,
            false,
        ),
        CalendarFilterUi(
            "4",
            UiText.DynamicString("1234"),
            ColorAliasUiState.Orange,
            5,
            true,
        ),
        CalendarFilterUi(
            "5",
            UiText.DynamicString("Community Event"),
            ColorAliasUiState.Pink,
            6,
            true,
        ),
        CalendarFilterUi(
            "6",
            UiText.DynamicString("View 6"),
            ColorAliasUiState.Yellow,
            7,
            false,
        ),
        CalendarFilterUi(
            "7",
            UiText.DynamicString("View 7"),
            ColorAliasUiState.Red,
            8,
            false,
        ),
        CalendarFilterUi(
            "timeOff-personal",
            UiText.DynamicString("Time Off"),
            ColorAliasUiState.IrisPattern,
            9,
            false,
        ),
    )
}
