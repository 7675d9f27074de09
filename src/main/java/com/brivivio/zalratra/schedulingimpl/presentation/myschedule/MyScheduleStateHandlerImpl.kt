/*
 * Builds the calendar screen state for the user's own shift schedule by merging fetched calendar
 * data with the selected date and an optional day index. The combined flow waits for the data
 * source's first non-empty map, then rebuilds day indicators and the flat item list whenever any
 * of the three inputs emits. Indicator dots build up in a mutable map that persists across
 * emissions. Until data arrives, initialValue supplies a loading state that spans the allowed date
 * window.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.myschedule

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.calendar.domain.model.CalendarBaseItemType
import com.brivivio.zalratra.calendar.domain.model.CalendarItemFetchStatus
import com.brivivio.zalratra.calendar.domain.usecase.GetCalendarDataUseCase
import com.brivivio.zalratra.calendar.presentation.CalendarBaseStateHandler
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.calendar.presentation.toFlatList
import com.brivivio.zalratra.calendar.presentation.utils.calculateDayIndex
import com.brivivio.zalratra.calendar.presentation.utils.createInitialLoadingState
import com.brivivio.zalratra.calendar.presentation.utils.MAX_FUTURE_RANGE
import com.brivivio.zalratra.calendar.presentation.utils.MAX_PAST_RANGE
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayIndicator
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItem
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItemType
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetWorkWeekStartDayUseCase

import java.time.LocalDate as JavaLocalDate

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toJavaLocalDate

internal class MyScheduleStateHandlerImpl(
    getCalendarDataUseCase: GetCalendarDataUseCase<MyScheduleShiftItem>,
    private val getWorkWeekStartDayUseCase: GetWorkWeekStartDayUseCase,
    timeProvider: TimeProvider,
    timeZone: TimeZone
) : CalendarStateHandler<ShiftDataUiState> {

    /**
     * Computed once at construction, so startDate and both allowed-date bounds stay anchored to
     * this day for the handler's lifetime.
     */
    override val initialDate: LocalDate = timeProvider.getLocalDate(timeZone)

    private val selectedDate = MutableStateFlow(initialDate)
    /**
     * Null means no index is set, which is the state clearDayIndex restores.
     */
    private val dayIndex = MutableStateFlow<Int?>(null)

    // Cumulative Map of Days with Indicators (prevents indicators from disappearing if a day's data fails to load)
    private val dayIndicatorsMap = mutableMapOf<JavaLocalDate, ImmutableList<ColorAliasUiState>>()

    /**
     * Combine emits only after every input has emitted once; both StateFlows emit at once, so the
     * data source gates the first value. dropWhile skips only leading empty maps, so an empty map
     * that arrives after a non-empty one still passes through.
     */
    override val calendarUiState: Flow<CalendarStateHandler.CalendarUiState<ShiftDataUiState>> =
        combine(
            getCalendarDataUseCase
                .getCalendarData()
                .dropWhile { it.isEmpty() },
            selectedDate,
            dayIndex,
            ::toUiState
        )

    override fun selectDate(date: LocalDate) {
        selectedDate.value = date
    }

    override fun setDayIndex(index: Int) {
        dayIndex.value = index
    }

    override fun clearDayIndex() {
        dayIndex.value = null
    }

    /**
     * Not pure: each call writes into dayIndicatorsMap before reading it back, so the result
     * depends on earlier emissions and not only on the arguments.
     */
    private fun toUiState(
        itemsByDate: Map<LocalDate, CalendarItemFetchStatus<MyScheduleShiftItem>>,
        selectedDate: LocalDate,
        dayIndex: Int?
    ): CalendarStateHandler.CalendarUiState<ShiftDataUiState> {
        // Update the map with new indicators
        calculateDayIndicators(
            itemsByDate,
            calendarItemType = MyScheduleShiftItemType.PlannedShift
        ).forEach { dayIndicator ->
            dayIndicatorsMap[dayIndicator.date] = dayIndicator.dots
        }

        // Convert the map to an immutable list for the UI
        val allDayIndicators = dayIndicatorsMap.map { (date, dots) ->
            DayIndicator(date, dots)
        }.toPersistentList()

        // workWeekStartDay is read as a snapshot here, so a change to it alone does not trigger a
        // new emission; the next change to any combined input picks it up.
        return CalendarStateHandler.CalendarUiState(
            calendar = CalendarBaseStateHandler.UiState(
                selectedDate = selectedDate,
                startDate = initialDate,
                dayIndicators = allDayIndicators,
                workWeekStartDay = getWorkWeekStartDayUseCase.workWeekStartDay.value,
                dayIndex = dayIndex
            ),
            items = itemsByDate.mapShiftsToUiState().toFlatList()
        )
    }

    /**
     * Only Loaded days with at least one item of the given type produce an indicator, each with a
     * single Shift dot. For example, Mon Loaded with a PlannedShift, Tue Loaded with no items, and
     * Wed in any other status yield one indicator for Mon. Days without one add no entry, so a dot
     * set earlier is never removed by this path.
     */
    private fun calculateDayIndicators(
        statusMap: Map<LocalDate, CalendarItemFetchStatus<MyScheduleShiftItem>>,
        calendarItemType: CalendarBaseItemType
    ): List<DayIndicator> =
        statusMap
            .filter { (_, status) ->
                status is CalendarItemFetchStatus.Loaded &&
                        status.calendarItem.any { it.type == calendarItemType }
            }
            // Associate standard java.time.LocalDate (converted from kotlinx) -> Ignore status
            .map { (localDate, _) ->
                DayIndicator(
                    date = localDate.toJavaLocalDate(),
                    dots = persistentListOf(ColorAliasUiState.Shift)
                )
            }

    /**
     * Recomputed on every access, but always from the fixed initialDate, so the value does not
     * drift.
     */
    override val earliestAllowedDate: LocalDate
        get() = initialDate.minus(MAX_PAST_RANGE)

    override val latestAllowedDate: LocalDate
        get() = initialDate.plus(MAX_FUTURE_RANGE)

    /**
     * A getter, so each access builds a fresh loading state. No indicators exist yet, and dayIndex
     * comes from locating initialDate in the flattened placeholder list, so the first frame points
     * at today.
     */
    override val initialValue: CalendarStateHandler.CalendarUiState<ShiftDataUiState>
        get() {
            val initialUiItems = createInitialLoadingState<ShiftDataUiState>(initialDate, earliestAllowedDate, latestAllowedDate)
            val flattenedItems = initialUiItems.toFlatList()

            val initialIndicators = persistentListOf<DayIndicator>()
            val initialDayIndex = flattenedItems.calculateDayIndex(initialDate)

            return CalendarStateHandler.CalendarUiState(
                calendar = CalendarBaseStateHandler.UiState(
                    selectedDate = initialDate,
                    startDate = initialDate,
                    dayIndicators = initialIndicators,
                    workWeekStartDay = getWorkWeekStartDayUseCase.workWeekStartDay.value,
                    dayIndex = initialDayIndex
                ),
                items = flattenedItems
            )
        }
}
