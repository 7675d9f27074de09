/*
 * Fixed sample data for previews of the available-shifts calendar. The two header-strip states,
 * loaded and loading, differ only in their day-indicator dots. The three day lists cover each item
 * state: loading placeholders, an error day and loaded shifts. Every value is a literal and
 * nothing is computed at runtime. The four dates are shared across all these values, so each state
 * shows up on familiar days.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.calendar.presentation.CalendarBaseStateHandler
import com.brivivio.zalratra.calendar.presentation.CalendarDay
import com.brivivio.zalratra.calendar.presentation.CalendarDayHeader
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayIndicator
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toJavaLocalDate

/**
 * Being internal, these samples are visible only inside this module.
 */
@IgnoreByKover
internal object PreviewData {
    /**
     * date1 and date2 are consecutive days, used for the header strip, the loading list and the
     * first two loaded days.
     */
    val date1 = LocalDate(2026, 2, 2)
    val date2 = LocalDate(2026, 2, 3)
    /**
     * date3 and date4 are consecutive days several months before date1. As a result, the loaded
     * list goes back in time from its second day (date2) to its third (date3).
     */
    val date3 = LocalDate(2025, 9, 4)
    val date4 = LocalDate(2025, 9, 5)

    /**
     * The strip starts at date1 with date2 selected. Its only indicator sits on the selected day
     * and holds one dot of the Unknown colour alias.
     */
    val calendarLoadedUiState = CalendarBaseStateHandler.UiState(
        startDate = date1,
        selectedDate = date2,
        dayIndicators = persistentListOf(
            DayIndicator(
                date = date2.toJavaLocalDate(),
                dots = persistentListOf(ColorAliasUiState.Unknown),
            ),
        ),
    )

    /**
     * Same start, selection and indicator date as the loaded state, but the indicator's dot list
     * is empty. Comparing the two shows how a day looks before its dots arrive.
     */
    val calendarLoadingUiState = CalendarBaseStateHandler.UiState(
        startDate = date1,
        selectedDate = date2,
        dayIndicators = persistentListOf(
            DayIndicator(
                date = date2.toJavaLocalDate(),
                dots = persistentListOf(),
            ),
        ),
    )

    /**
     * Two days, date1 and date2, each with a single Loading placeholder. The explicit type
     * argument fixes the generic to AvailableShiftDataUiState, because Loading items hold only a
     * date and carry no extra data to infer it from.
     */
    val loadingShifts = listOf<CalendarDay<AvailableShiftDataUiState>>(
        CalendarDay(
            header = CalendarDayHeader(date1),
            items = persistentListOf(
                CalendarItemUiState.Loading(date1),
            ),
        ),
        CalendarDay(
            header = CalendarDayHeader(date2),
            items = persistentListOf(
                CalendarItemUiState.Loading(date2),
            ),
        ),
    )

    /**
     * A single day, date4, holding one Error item. date4 is used nowhere else, so this failed day
     * never overlaps the loading or loaded samples.
     */
    val failedShifts = listOf<CalendarDay<AvailableShiftDataUiState>>(
        CalendarDay(
            header = CalendarDayHeader(date4),
            items = persistentListOf(
                CalendarItemUiState.Error(date4),
            ),
        ),
    )

    /**
     * These items reach every branch of onItemClick. MyShift opens a Shift detail, both
     * UnassignedShift items open Unassigned, and EmptyShift leads nowhere. Each item repeats its
     * id inside extraData. availableShiftCount is set only on unassigned shifts, and avatarData only
     * on the MyShift item. The EmptyShift runs from 00:00 to 23:59, covering the whole day, with no
     * duration or position.
     */
    val loadedShifts = listOf(
        CalendarDay(
            header = CalendarDayHeader(date1),
            items = persistentListOf(
                CalendarItemUiState.Loaded(
                    id = "1",
                    date = date1,
                    extraData = AvailableShiftDataUiState(
                        id = "1",
                        type = ShiftTypeUiState.MyShift,
                        time = LocalTime(hour = 10, minute = 0)..LocalTime(hour = 14, minute = 0),
                        duration = EventDuration(5.0, EventDurationUnit.Hours),
                        subtitle = "Subtitle",
                        status = null,
                        avatarData = ShiftUserAvatarData(
                            initials = "AM",
                            url = "https://picsum.photos/id/196/20/20",
                            name = "Abby Mobile",
                        ),
                        availableShiftCount = null,
                    ),
                ),
            ),
        ),
        CalendarDay(
            header = CalendarDayHeader(date2),
            items = persistentListOf(
                CalendarItemUiState.Loaded(
                    id = "2",
                    date = date2,
                    extraData = AvailableShiftDataUiState(
                        id = "2",
                        type = ShiftTypeUiState.UnassignedShift,
                        time = LocalTime(hour = 8, minute = 0)..LocalTime(hour = 13, minute = 0),
                        duration = EventDuration(5.0, EventDurationUnit.Hours),
                        subtitle = "Subtitle",
                        status = null,
                        avatarData = null,
                        availableShiftCount = 2,
                    ),
                ),
                CalendarItemUiState.Loaded(
                    id = "4",
                    date = date2,
                    extraData = AvailableShiftDataUiState(
                        id = "4",
                        type = ShiftTypeUiState.UnassignedShift,
                        time = LocalTime(hour = 8, minute = 0)..LocalTime(hour = 18, minute = 0),
                        duration = EventDuration(8.0, EventDurationUnit.Hours),
                        subtitle = "Subtitle",
                        status = null,
                        avatarData = null,
                        availableShiftCount = 100,
                    ),
                ),
            ),
        ),
        CalendarDay(
            header = CalendarDayHeader(date3),
            items = persistentListOf(
                CalendarItemUiState.Loaded(
                    id = "3",
                    date = date3,
                    extraData = AvailableShiftDataUiState(
                        id = "3",
                        type = ShiftTypeUiState.EmptyShift,
                        time = LocalTime(hour = 0, minute = 0)..LocalTime(hour = 23, minute = 59),
                        duration = null,
                        subtitle = null,
                        status = null,
                        avatarData = null,
                        availableShiftCount = null,
                    ),
                ),
            ),
        ),
    )
}
