/*
 * Converts per-date fetch statuses of schedule shift items into calendar UI state.
 * mapShiftsToUiState builds one CalendarDay per map entry, and toUiState turns each status into
 * that day's rows.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.myschedule

import com.brivivio.zalratra.calendar.domain.model.CalendarItemFetchStatus
import com.brivivio.zalratra.calendar.presentation.CalendarDay
import com.brivivio.zalratra.calendar.presentation.CalendarDayHeader
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItem
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItemType
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.formatShiftSubtitleInList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Days are sorted by date after mapping, so map order does not matter: entries for 5 March and 2
 * March come out with 2 March first.
 */
internal fun Map<LocalDate, CalendarItemFetchStatus<MyScheduleShiftItem>>.mapShiftsToUiState(): PersistentList<CalendarDay<ShiftDataUiState>> =
    map { (date, shift) ->
        CalendarDay(
            header = CalendarDayHeader(date = date),
            items = shift.toUiState(),
        )
    }.sortedBy { it.header.date }.toPersistentList()

/**
 * Error and Loading statuses each yield exactly one row for their date, so every status produces
 * at least one row; a null costCenters is passed as an empty list when building the subtitle.
 */
@Suppress("CyclomaticComplexMethod")
internal fun CalendarItemFetchStatus<MyScheduleShiftItem>.toUiState(): List<CalendarItemUiState<ShiftDataUiState>> =
    when (val status = this) {
        is CalendarItemFetchStatus.Loaded -> when {
            // A loaded day with no shifts still gets one EmptyShift row spanning 00:00 to 23:59,
            // with the date string as its id, so the day shows as empty rather than disappearing.
            status.calendarItem.isEmpty() -> listOf(
                CalendarItemUiState.Loaded(
                    id = status.date.toString(),
                    date = status.date,
                    extraData = ShiftDataUiState(
                        type = ShiftTypeUiState.EmptyShift,
                        time = LocalTime.parse("00:00")..LocalTime.parse("23:59"),
                        duration = null,
                        subtitle = null,
                        status = null,
                    ),
                ),
            )

            else -> status.calendarItem.map { item ->
                CalendarItemUiState.Loaded(
                    id = item.id,
                    date = status.date,
                    extraData = ShiftDataUiState(
                        type = item.type.toUiState(),
                        duration = item.duration,
                        time = item.time,
                        subtitle = formatShiftSubtitleInList(item.costCenters ?: listOf(), item.position),
                        status = item.status,
                    ),
                )
            }.toPersistentList()
        }

        is CalendarItemFetchStatus.Error -> listOf(
            CalendarItemUiState.Error(status.date),
        )

        is CalendarItemFetchStatus.Loading -> listOf(
            CalendarItemUiState.Loading(status.date),
        )
    }

/**
 * This when is an expression without else, so it must cover every type; a new domain type needs a
 * mapping here, and NoSchedule shares EmptyShift with loaded days that have no shifts.
 */
internal fun MyScheduleShiftItemType.toUiState(): ShiftTypeUiState =
    when (this) {
        MyScheduleShiftItemType.TimeOff -> ShiftTypeUiState.TimeOff
        MyScheduleShiftItemType.PlannedShift -> ShiftTypeUiState.NextShift
        MyScheduleShiftItemType.AvailableShift -> ShiftTypeUiState.UnassignedShift
        MyScheduleShiftItemType.NoSchedule -> ShiftTypeUiState.EmptyShift
    }
