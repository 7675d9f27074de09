/*
 * Holds fixed sample UI states for previewing the calendar card: one empty day and one item for
 * each of the six item types used here, from Shift to CalendarItemUncategorized. Each item is
 * exposed through a @Composable getter rather than a stored value. So every read builds a fresh
 * CalendarItemUiState, and it can only be read from inside composition. The object is marked
 * @IgnoreByKover.
 */
package com.brivivio.zalratra.homeimpl.presentation.components.calendarcard

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.homeapi.domain.CalendarItemType
import com.brivivio.zalratra.homeapi.domain.TimeOffStatus
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarDayUiState
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarItemUiState

import kotlinx.datetime.LocalTime

@IgnoreByKover
internal object PreviewData {
    /**
     * A day with no items, for rendering the empty state; isDayInCurrentMonth is passed as the Int
     * 0.
     */
    val emptyDay = CalendarDayUiState(
        isDayInCurrentMonth = 0,
        itemsForDay = emptyList()
    )

    /**
     * The only sample with showIcon false. Its timeRange label and its 08:00..15:00 range are set
     * independently, and neither is computed from the other.
     */
    val shift: CalendarItemUiState
        @Composable get() = CalendarItemUiState(
            id = "shift1",
            title = "Morning Shift",
            timeRange = "8 hrs",
            timeInMinutes = LocalTime(8, 0)..LocalTime(15, 0),
            itemType = CalendarItemType.Shift,
            colorAlias = ColorAliasUiState.Purple,
            showIcon = false
        )

    /**
     * The only sample that sets status, here Approved. Like the other all-day samples, it spans
     * the closed range 00:00..23:59 and uses the "All day" label. Its colour alias is Shift, not
     * one of the named colours.
     */
    val timeOff: CalendarItemUiState
        @Composable get() = CalendarItemUiState(
            id = "timeoff1",
            title = "Vacation",
            timeRange = "All day",
            timeInMinutes = LocalTime(0, 0)..LocalTime(23, 59),
            itemType = CalendarItemType.TimeOff,
            colorAlias = ColorAliasUiState.Shift,
            showIcon = true,
            status = TimeOffStatus.Approved
        )

    /**
     * Birthday, anniversary and the general calendar item all share the Blue alias. Only their
     * itemType and text tell them apart in a preview.
     */
    val birthday: CalendarItemUiState
        @Composable get() = CalendarItemUiState(
            id = "birthday1",
            title = "John's Birthday",
            timeRange = "All day",
            timeInMinutes = LocalTime(0, 0)..LocalTime(23, 59),
            itemType = CalendarItemType.Birthday,
            colorAlias = ColorAliasUiState.Blue,
            showIcon = true
        )

    val anniversary: CalendarItemUiState
        @Composable get() = CalendarItemUiState(
            id = "anniversary1",
            title = "Company Anniversary",
            timeRange = "All day",
            timeInMinutes = LocalTime(0, 0)..LocalTime(23, 59),
            itemType = CalendarItemType.Anniversary,
            colorAlias = ColorAliasUiState.Blue,
            showIcon = true
        )

    val calendarItem: CalendarItemUiState
        @Composable get() = CalendarItemUiState(
            id = "calendarItem1",
            title = "General Calendar Item",
            timeRange = "All day",
            timeInMinutes = LocalTime(0, 0)..LocalTime(23, 59),
            itemType = CalendarItemType.CalendarItem,
            colorAlias = ColorAliasUiState.Blue,
            showIcon = true
        )

    /**
     * The only sample with the Pink alias, which sets the uncategorized item apart in colour from
     * the Blue categorized ones.
     */
    val calendarItemUncategorized: CalendarItemUiState
        @Composable get() = CalendarItemUiState(
            id = "calendarItemUncategorized1",
            title = "Uncategorized Calendar Item",
            timeRange = "All day",
            timeInMinutes = LocalTime(0, 0)..LocalTime(23, 59),
            itemType = CalendarItemType.CalendarItemUncategorized,
            colorAlias = ColorAliasUiState.Pink,
            showIcon = true
        )
}
