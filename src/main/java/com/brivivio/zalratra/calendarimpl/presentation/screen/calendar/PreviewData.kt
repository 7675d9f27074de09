/*
 * Supplies fixed calendar content for Compose previews, one list per display state: loading
 * placeholders, a single failed day, and loaded days that mix item kinds. The lists draw on the
 * shared date1 to date5, so a given day has the same header date in every state. Each list is a
 * PersistentList of CalendarDay, where each day pairs a CalendarDayHeader with items whose date
 * matches the header's date. calendarUiState sets the selected and start dates that a preview can
 * show alongside these lists.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.calendar

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.calendar.presentation.CalendarBaseStateHandler
import com.brivivio.zalratra.calendar.presentation.CalendarDay
import com.brivivio.zalratra.calendar.presentation.CalendarDayHeader
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.AnniversaryUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.BirthdayUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.CalendarItemDataUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.EmptyUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.EventUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.ShiftUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.UnknownUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * Mock data class for previews. Simulates different states of the calendar.
 */
@IgnoreByKover
internal data object PreviewData {
    /**
     * Five consecutive days reused by the lists below, so a header in one state refers to the same
     * day as in another.
     */
    val date1 = LocalDate(2025, 9, 2)
    val date2 = LocalDate(2025, 9, 3)
    val date3 = LocalDate(2025, 9, 4)
    val date4 = LocalDate(2025, 9, 5)
    val date5 = LocalDate(2025, 9, 6)

    /**
     * A range that starts and ends on the same day, eight hours long (08:30 to 16:30); the shift
     * in loadedCalendarItems uses it as its dateTimeRange.
     */
    val dateTime1 = LocalDateTime(2024, 2, 20, 8, 30)..LocalDateTime(2024, 2, 20, 16, 30)

    /**
     * Unlike dateTime1, this range ends two days after it starts, so it spans more than one
     * calendar day.
     */
    val dateTime2 = LocalDateTime(2026, 1, 19, 8, 0)..LocalDateTime(2026, 1, 21, 16, 30)

    /**
     * The selected date is date1, one day before startDate (date2), and dayIndicators is an empty
     * list, so no indicators are supplied.
     */
    val calendarUiState = CalendarBaseStateHandler.UiState(
        selectedDate = date1,
        startDate = date2,
        dayIndicators = persistentListOf(),
    )

    /**
     * Three days, each holding exactly one Loading item whose date equals its header's date.
     */
    val loadingCalendarItems: PersistentList<CalendarDay<CalendarItemDataUiState>> = persistentListOf(
        CalendarDay(
            header = CalendarDayHeader(date = date1),
            items = persistentListOf(
                CalendarItemUiState.Loading(date = date1),
            ),
        ),
        CalendarDay(
            header = CalendarDayHeader(date = date2),
            items = persistentListOf(
                CalendarItemUiState.Loading(date = date2),
            ),
        ),
        CalendarDay(
            header = CalendarDayHeader(date = date3),
            items = persistentListOf(
                CalendarItemUiState.Loading(date = date3),
            ),
        ),
    )

    /**
     * A single day, date4, holding exactly one Error item for the failure state.
     */
    val failedCalendarItems: PersistentList<CalendarDay<CalendarItemDataUiState>> = persistentListOf(
        CalendarDay(
            header = CalendarDayHeader(date = date4),
            items = persistentListOf(
                CalendarItemUiState.Error(date = date4),
            ),
        ),
    )

    /**
     * Covers all five days with one to three items per day, using each of the six extraData types
     * imported here: EventUiState, UnknownUiState, ShiftUiState, BirthdayUiState,
     * AnniversaryUiState and EmptyUiState. Ids run from "1" to "8" with no duplicates, though they
     * are not in list order. Only the first event sets isAllDay to true. The "Uncategorized Event"
     * pairs an empty categoryId with ColorAliasUiState.Unknown.
     */
    val loadedCalendarItems: PersistentList<CalendarDay<CalendarItemDataUiState>> = persistentListOf(
        CalendarDay(
            header = CalendarDayHeader(date = date1),
            items = persistentListOf(
                CalendarItemUiState
                    .Loaded(
                        id = "1",
                        date = date1,
                        extraData = EventUiState(
                            parentEventId = "id",
                            categoryId = "",
                            title = "Title",
                            colorAlias = ColorAliasUiState.Orange,
                            dateTimeRange =
                                LocalDateTime(2024, 2, 20, 10, 0, 0)..
                                    LocalDateTime(2024, 2, 20, 14, 0, 0),
                            parentDateTimeRange =
                                LocalDateTime(2024, 2, 20, 10, 0, 0)..
                                    LocalDateTime(2024, 2, 20, 14, 0, 0,),
                            isAllDay = true,
                        ),
                    ),
            ),
        ),
        CalendarDay(
            header = CalendarDayHeader(date = date2),
            items = persistentListOf(
                CalendarItemUiState
                    .Loaded(
                        id = "2",
                        date = date2,
                        extraData = EventUiState(
                            parentEventId = "id",
                            categoryId = "2",
                            title = "Title 1",
                            colorAlias = ColorAliasUiState.Green,
                            dateTimeRange =
                                LocalDateTime(2024, 2, 20, 8, 0, 0)..
                                    LocalDateTime(2024, 2, 20, 18, 0, 0),
                            parentDateTimeRange =
                                LocalDateTime(2024, 2, 20, 8, 0, 0)..
                                    LocalDateTime(2024, 2, 20, 18, 0, 0,),
                        ),
                    ),

                CalendarItemUiState
                    .Loaded(
                        id = "8",
                        date = date2,
                        extraData = EventUiState(
                            parentEventId = "id1",
                            categoryId = "",
                            title = "Uncategorized Event",
                            colorAlias = ColorAliasUiState.Unknown,
                            dateTimeRange =
                                LocalDateTime(2024, 2, 20, 8, 0, 0)..
                                    LocalDateTime(2024, 2, 20, 8, 30, 0),
                            parentDateTimeRange =
                                LocalDateTime(2024, 2, 20, 8, 0, 0)..
                                    LocalDateTime(2024, 2, 20, 8, 30, 0,),
                        ),
                    ),
            ),
        ),
        CalendarDay(
            header = CalendarDayHeader(date = date3),
            items = persistentListOf(
                CalendarItemUiState
                    .Loaded(
                        id = "3",
                        date = date3,
                        extraData = UnknownUiState,
                    ),
            ),
        ),
        CalendarDay(
            header = CalendarDayHeader(date = date4),
            items = persistentListOf(
                CalendarItemUiState
                    .Loaded(
                        id = "4",
                        date = date4,
                        extraData = ShiftUiState(
                            position = "ABC/DEF/GHI",
                            title = "Engineer",
                            costCenters = persistentListOf(),
                            dateTimeRange = dateTime1,
                            note = "",
                            breaks = persistentListOf(),
                        ),
                    ),

                CalendarItemUiState
                    .Loaded(
                        id = "5",
                        date = date4,
                        extraData = BirthdayUiState(title = "Birthday"),
                    ),

                CalendarItemUiState.Loaded(
                    id = "6",
                    date = date4,
                    extraData = AnniversaryUiState(title = "Anniversary", milestoneYearCount = 17),
                ),
            ),
        ),

        CalendarDay(
            header = CalendarDayHeader(date = date5),
            items = persistentListOf(
                CalendarItemUiState
                    .Loaded(id = "7", date = date5, extraData = EmptyUiState),
            ),
        ),
    )
}
