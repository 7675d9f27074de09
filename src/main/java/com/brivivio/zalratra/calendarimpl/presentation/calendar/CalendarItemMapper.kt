/*
 * Turns per-date fetch results for calendar items into the day lists the calendar UI renders.
 * mapItemsToUiState wraps each date's status in a CalendarDay and sorts the days by date.
 * toUiState turns an error or loading status into a single placeholder item. For loaded data it
 * first drops items rejected by matchesFilters, then maps each remaining item to its type-specific
 * UI state. Event colors come from the caller's category-ID-to-color map, and the time-off status
 * and multi-day caption helpers serve that per-item mapping.
 */
package com.brivivio.zalratra.calendarimpl.presentation.calendar

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.calendar.domain.model.AnniversaryItem
import com.brivivio.zalratra.calendar.domain.model.BirthdayItem
import com.brivivio.zalratra.calendar.domain.model.CalendarItem
import com.brivivio.zalratra.calendar.domain.model.CalendarItemFetchStatus
import com.brivivio.zalratra.calendar.domain.model.EventItem
import com.brivivio.zalratra.calendar.domain.model.ShiftItem
import com.brivivio.zalratra.calendar.domain.model.TimeOffItem
import com.brivivio.zalratra.calendar.domain.model.UnknownCelebrationItem
import com.brivivio.zalratra.calendar.presentation.CalendarDay
import com.brivivio.zalratra.calendar.presentation.CalendarDayHeader
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendarimpl.domain.utils.formatShiftTitle
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlin.ranges.ClosedRange

/**
 * Maps domain calendar item statuses to UI state for presentation.
 *
 * This mapper converts domain-layer calendar item status objects into a format
 * suitable for the UI layer, applying filters and transformations as needed.
 */
fun Map<LocalDate, CalendarItemFetchStatus<out CalendarItem>>.mapItemsToUiState(
    categoryIdsToShow: Set<String>,
    categoryIdColorMap: Map<String, ColorAliasUiState>,
): List<CalendarDay<CalendarItemDataUiState>> =
    map { (date, status) ->
        CalendarDay(
            header = CalendarDayHeader(date),
            items = status.toUiState(
                categoryIdColorMap = categoryIdColorMap,
                categoryIds = categoryIdsToShow,
            ),
        )
    }.sortedBy { it.header.date }

/**
 * Converts a CalendarItemFetchStatus to a list of CalendarItemUiState.
 *
 * Filters items based on selected calendar categories.
 */
fun CalendarItemFetchStatus<out CalendarItem>.toUiState(
    categoryIdColorMap: Map<String, ColorAliasUiState>,
    categoryIds: Set<String>,
): PersistentList<CalendarItemUiState<CalendarItemDataUiState>> =
    when (this) {
        is CalendarItemFetchStatus.Error -> persistentListOf(CalendarItemUiState.Error(date))
        is CalendarItemFetchStatus.Loading -> persistentListOf(CalendarItemUiState.Loading(date))
        is CalendarItemFetchStatus.Loaded -> {
            // An empty categoryIds set keeps every item, since matchesFilters accepts anything
            // then. Otherwise only matching items remain, in their original order.
            val filteredLoadedData = filteredItemsByCategories(calendarItem, categoryIds)

            // A loaded day whose items were all filtered out, or that had none, still yields one
            // Loaded entry carrying EmptyUiState with an ID made from the date's text. This keeps
            // the day in the list instead of letting it vanish.
            if (filteredLoadedData.isEmpty()) {
                persistentListOf(
                    CalendarItemUiState.Loaded(
                        id = date.toString(),
                        date = date,
                        extraData = EmptyUiState,
                    ),
                )
            } else {
                // An event without a category gets an empty category ID and the Unknown color,
                // because the map lookup finds nothing. A category missing from the map also falls
                // back to Unknown. Anniversaries without a milestone count show 0, and item types
                // with no branch become EmptyUiState.
                filteredLoadedData.map { item ->
                    val itemUiState: CalendarItemDataUiState = when (item) {
                        is EventItem -> EventUiState(
                            parentEventId = item.parentEventId,
                            categoryId = item.categoryId ?: "",
                            title = item.title,
                            colorAlias = categoryIdColorMap[item.categoryId] ?: ColorAliasUiState.Unknown,
                            dateTimeRange = item.dateTimeRange,
                            parentDateTimeRange = item.parentDateTimeRange,
                            isAllDay = item.isAllDay,
                            isMultiDay = item.isMultiDay,
                            subCaption = if (item.isMultiDay) {
                                // Multi-day events take their caption from the parent range, so
                                // the caption describes the parent event's full span rather than
                                // this item's own range.
                                formatEventDateRange(item.parentDateTimeRange)
                            } else {
                                null
                            },
                        )

                        is AnniversaryItem -> AnniversaryUiState(
                            title = item.title,
                            milestoneYearCount = item.milestoneYearCount ?: 0,
                        )

                        is BirthdayItem -> BirthdayUiState(
                            title = item.title,
                        )

                        is ShiftItem -> ShiftUiState(
                            title = formatShiftTitle(item.position, item.costCenters),
                            position = item.position,
                            costCenters = item.costCenters.toPersistentList(),
                            dateTimeRange = item.dateTimeRange,
                            note = item.note,
                            breaks = item.breaks.toPersistentList(),
                        )

                        is TimeOffItem -> TimeOffUiState(
                            id = item.id,
                            title = item.requestType,
                            dateTimeRange = item.dateTimeRange.start..item.dateTimeRange.endInclusive,
                            startDate = item.startDate,
                            statusTagType = item.status.toStatusTag(),
                        )

                        is UnknownCelebrationItem -> UnknownUiState
                        else -> EmptyUiState
                    }
                    // Each Loaded entry uses the item's own ID, while every entry of the day
                    // shares the date being mapped.
                    CalendarItemUiState.Loaded(
                        id = item.id,
                        date = date,
                        extraData = itemUiState,
                    )
                }.toPersistentList()
            }
        }
    }

/**
 * Formats the display dates for a multi-day event.
 * Format: "MMM d - MMM d" (e.g., "Jan 15 - Jan 17")
 */
private fun formatEventDateRange(dateRange: ClosedRange<LocalDateTime>): String {
    // Only the calendar dates are kept, so times are dropped. A range that starts and ends on one
    // day prints the same date twice.
    val startDate = dateRange.start.date
    val endDate = dateRange.endInclusive.date
    val format = "MMM d"

    return "${startDate.format(format)} - ${endDate.format(format)}"
}

/**
 * Translates a time-off status into the tag shown for it. The domain's Cancelled maps to the UI's
 * Canceled spelling.
 */
fun TimeOffItem.Status.toStatusTag(): StatusTagType? =
    when (this) {
        TimeOffItem.Status.Pending -> StatusTagType.Pending
        TimeOffItem.Status.Approved -> StatusTagType.Approved
        TimeOffItem.Status.Denied -> StatusTagType.Denied
        TimeOffItem.Status.Cancelled -> StatusTagType.Canceled
        TimeOffItem.Status.Taken -> StatusTagType.Taken
        TimeOffItem.Status.Partial -> StatusTagType.Partial
        // Unknown produces null instead of a tag type, so callers must handle a missing tag.
        TimeOffItem.Status.Unknown -> null
    }

/**
 * Applies matchesFilters to each item with the same category set. The rules for events without a
 * category and for the fixed celebration, shift and time-off IDs therefore all live there.
 */
private fun filteredItemsByCategories(
    items: List<CalendarItem>,
    categoryIds: Set<String>,
): List<CalendarItem> = items.filter { it.matchesFilters(categoryIds) }
