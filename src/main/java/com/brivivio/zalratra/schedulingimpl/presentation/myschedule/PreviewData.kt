/*
 * Holds fixed calendar days in each item state the calendar uses: Loading, Error and Loaded, all
 * typed with ShiftDataUiState. Every day pairs a CalendarDayHeader with a persistent item list for
 * that same date. The private object exposes only read-only values, built once when it is first
 * used.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.myschedule

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.calendar.presentation.CalendarDay
import com.brivivio.zalratra.calendar.presentation.CalendarDayHeader
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.schedulingimpl.domain.model.Status
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

@IgnoreByKover
private data object PreviewData {
    /**
     * Four consecutive days shared by the lists below. date1 and date2 appear in both
     * loadingShifts and loadedShifts, date3 appears only in loadedShifts, and date4 appears only
     * in failedShifts.
     */
    val date1 = LocalDate(2025, 9, 2)
    val date2 = LocalDate(2025, 9, 3)
    val date3 = LocalDate(2025, 9, 4)
    val date4 = LocalDate(2025, 9, 5)


    /**
     * The explicit ShiftDataUiState type argument is needed because Loading(date1) gives no
     * extraData from which the compiler could infer it. loadedShifts can leave it out because
     * Loaded takes extraData.
     */
    val loadingShifts = listOf(
        CalendarDay<ShiftDataUiState>(
            header = CalendarDayHeader(date1),
            items = persistentListOf(
                CalendarItemUiState.Loading(date1)
            )
        ),
        CalendarDay<ShiftDataUiState>(
            header = CalendarDayHeader(date2),
            items = persistentListOf(
                CalendarItemUiState.Loading(date2)
            )
        ),
    )

    /**
     * One day whose only item is Error. It needs the same explicit type argument as loadingShifts.
     */
    val failedShifts = listOf(
        CalendarDay<ShiftDataUiState>(
            header = CalendarDayHeader(date4),
            items = persistentListOf(
                CalendarItemUiState.Error(date4)
            )
        ),
    )

    /**
     * Three loaded days, one for each type: MyShift with a subtitle and no status, TimeOff with
     * Approved status and no subtitle, and EmptyShift spanning 0:00 to 23:59 with null duration,
     * subtitle and status. Passed to onItemClick, ids "1" and "2" navigate to detail as Shift and
     * TimeOff, while "3" sends nothing.
     */
    val loadedShifts = listOf(
        CalendarDay(
            header = CalendarDayHeader(date1),
            items = persistentListOf(
                CalendarItemUiState.Loaded(
                    id = "1",
                    date = date1,
                    extraData = ShiftDataUiState(
                        type = ShiftTypeUiState.MyShift,
                        time = LocalTime(10, 0)..LocalTime(14, 0),
                        duration = EventDuration(5.0, EventDurationUnit.Hours),
                        subtitle = "Subtitle",
                        status = null,
                    )
                )
            )
        ),
        CalendarDay(
            header = CalendarDayHeader(date2),
            items = persistentListOf(
                CalendarItemUiState.Loaded(
                    id = "2",
                    date = date2,
                    extraData = ShiftDataUiState(
                        type = ShiftTypeUiState.TimeOff,
                        time = LocalTime(8, 0)..LocalTime(18, 0),
                        duration = EventDuration(5.0, EventDurationUnit.Hours),
                        subtitle = null,
                        status = Status.Approved,
                    )
                )
            )
        ),
        CalendarDay(
            header = CalendarDayHeader(date3),
            items = persistentListOf(
                CalendarItemUiState.Loaded(
                    id = "3",
                    date = date3,
                    extraData = ShiftDataUiState(
                        type = ShiftTypeUiState.EmptyShift,
                        time = LocalTime(0, 0)..LocalTime(23, 59),
                        duration = null,
                        subtitle = null,
                        status = null,
                    )
                )
            )
        ),
    )

}
