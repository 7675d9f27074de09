/*
 * Turns per-date fetch results for available shifts into calendar UI state, then derives coloured
 * day markers from that state. toUiState maps each date's fetch status to calendar items, and
 * mapAvailableShiftsToUiState wraps those lists into date-sorted CalendarDay entries.
 * calculateDayIndicators later reads the loaded items back out of the flattened lazy-column list.
 * Both stages take showMyShifts, so the list and its markers agree only when the same value is
 * passed to each.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import com.brivivio.zalratra.calendar.domain.model.CalendarItemFetchStatus
import com.brivivio.zalratra.calendar.presentation.CalendarDay
import com.brivivio.zalratra.calendar.presentation.CalendarDayHeader
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarLazyColumnItem
import com.brivivio.zalratra.coredomain.model.UserAvatarData
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayIndicator
import com.brivivio.zalratra.schedulingimpl.domain.model.availableshifts.AvailableShiftItem
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItemType
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.myschedule.toUiState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.formatShiftSubtitleInList
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toJavaLocalDate

/**
 * Error and Loading each give one item that carries only the date, so every date yields at least
 * one entry.
 */
fun CalendarItemFetchStatus<AvailableShiftItem>.toUiState(
    userAvatarData: UserAvatarData,
    showMyShifts: Boolean
): List<CalendarItemUiState<AvailableShiftDataUiState>> = when (this) {
    is CalendarItemFetchStatus.Error -> listOf(CalendarItemUiState.Error(date))
    is CalendarItemFetchStatus.Loading -> listOf(CalendarItemUiState.Loading(date))
    is CalendarItemFetchStatus.Loaded -> {
        // With showMyShifts off, PlannedShift items are dropped before the empty check, so a day
        // with only planned shifts shows the placeholder.
        val shifts = if (showMyShifts) {
            calendarItem
        } else {
            calendarItem.filter { it.type != MyScheduleShiftItemType.PlannedShift }
        }

        // The placeholder's item id is the date string, so it stays unique per day even though its
        // inner id is always "1".
        if (shifts.isEmpty()) {
            // Placeholder item spanning the whole day when there is nothing to show
            listOf(
                CalendarItemUiState.Loaded(
                    id = date.toString(),
                    date = date,
                    extraData = AvailableShiftDataUiState(
                        "1",
                        ShiftTypeUiState.EmptyShift,
                        LocalTime.parse("00:00")..LocalTime.parse("23:59"),
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                )
            )
        } else {
            // Every shift gets an avatar built from the passed-in user, with a null image URL
            // turned into an empty string. An empty subtitle becomes null, and a shift count of
            // zero or less becomes null, e.g. 0 → null, 3 → 3.
            shifts.map { shift ->
                CalendarItemUiState.Loaded(
                    id = shift.id,
                    date = date,
                    extraData = AvailableShiftDataUiState(
                        id = shift.id,
                        type = shift.type.toUiState(),
                        time = shift.time,
                        duration = shift.duration,
                        subtitle = formatShiftSubtitleInList(shift.costCenters ?: emptyList(), shift.position)
                            .takeIf { it.isNotEmpty() },
                        status = shift.status,
                        avatarData = ShiftUserAvatarData(
                            userAvatarData.initials,
                            userAvatarData.imageUrl ?: "",
                            userAvatarData.name
                        ),
                        availableShiftCount = shift.availableShiftCount?.takeIf { it > 0 }
                    )
                )
            }.toPersistentList()
        }
    }
}

/**
 * Sorting by date makes the day order independent of the map's iteration order.
 */
fun Map<LocalDate, CalendarItemFetchStatus<AvailableShiftItem>>.mapAvailableShiftsToUiState(
    userAvatarData: UserAvatarData,
    showMyShifts: Boolean
) = map { mapEntry ->
    CalendarDay(
        header = CalendarDayHeader(
            date = mapEntry.key
        ),
        items = mapEntry.value.toUiState(userAvatarData, showMyShifts)
    )
}.sortedBy { dayUiState ->
    dayUiState.header.date
}.toPersistentList()

/**
 * Unassigned shifts always add Unknown, while assigned, own and next shifts add Shift only when
 * showMyShifts is true. Any other type, including the empty-day placeholder, adds nothing.
 */
fun PersistentList<CalendarLazyColumnItem<AvailableShiftDataUiState>>.calculateDayIndicators(
    showMyShifts: Boolean
): ImmutableList<DayIndicator> {
    // Sets drop duplicates: a day with two unassigned shifts and one own shift gives [Unknown,
    // Shift] with showMyShifts on, and [Unknown] with it off.
    val map = mutableMapOf<LocalDate, MutableSet<ColorAliasUiState>>()
    // Headers, error rows and loading rows are skipped.
    filterIsInstance<CalendarLazyColumnItem.Item<AvailableShiftDataUiState>>()
        .map { it.item }
        .filterIsInstance<CalendarItemUiState.Loaded<AvailableShiftDataUiState>>()
        .forEach { itemUi ->
            when (itemUi.extraData.type) {
                ShiftTypeUiState.UnassignedShift -> {
                    map.getOrPut(itemUi.date) { mutableSetOf() }.add(ColorAliasUiState.Unknown)
                }

                ShiftTypeUiState.AssignedShift -> {
                    if (showMyShifts) {
                        map.getOrPut(itemUi.date) { mutableSetOf() }.add(ColorAliasUiState.Shift)
                    }
                }

                ShiftTypeUiState.MyShift -> {
                    if (showMyShifts) {
                        map.getOrPut(itemUi.date) { mutableSetOf() }.add(ColorAliasUiState.Shift)
                    }
                }

                ShiftTypeUiState.NextShift -> {
                    if (showMyShifts) {
                        map.getOrPut(itemUi.date) { mutableSetOf() }.add(ColorAliasUiState.Shift)
                    }
                }

                else -> Unit
            }
        }

    // A date with no collected alias gets no indicator, and dates appear in the order they were
    // first seen.
    return map.map { entry ->
        DayIndicator(
            entry.key.toJavaLocalDate(),
            entry.value.toImmutableList()
        )
    }.toImmutableList()
}
