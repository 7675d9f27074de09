/*
 * Builds the calendar screen state for available shifts by combining fetched per-date shift
 * statuses with the selected date, scrolled day index, user avatar and the "show my shifts" filter
 * into one flow. The avatar is requested once in a coroutine at construction, and an empty avatar
 * stands in until that request succeeds. The selection methods only write to state flows, and each
 * combined emission rebuilds items and day indicators through toUiState. Indicators are cached in
 * an insertion-ordered map that persists across emissions, and dates run from today to one year
 * ahead.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.calendar.domain.model.CalendarItemFetchStatus
import com.brivivio.zalratra.calendar.domain.usecase.GetCalendarDataUseCase
import com.brivivio.zalratra.calendar.presentation.CalendarBaseStateHandler
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.calendar.presentation.toFlatList
import com.brivivio.zalratra.calendar.presentation.utils.createInitialLoadingState
import com.brivivio.zalratra.coredomain.model.UserAvatarData
import com.brivivio.zalratra.coredomain.usecases.LoadUserAvatarUseCase
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayIndicator
import com.brivivio.zalratra.schedulingimpl.domain.model.availableshifts.AvailableShiftItem
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetWorkWeekStartDayUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.availableshift.filter.AvailableShiftsFilterStateHandler
import java.time.DayOfWeek
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus

internal class AvailableShiftsStateHandler(
    private val getWorkWeekStartDayUseCase: GetWorkWeekStartDayUseCase,
    private val loadUserAvatarUseCase: LoadUserAvatarUseCase,
    private val coroutineScope: CoroutineScope,
    availableShiftsFilterStateHandler: AvailableShiftsFilterStateHandler,
    getCalendarDataUseCase: GetCalendarDataUseCase<AvailableShiftItem>,
    timeProvider: TimeProvider,
    timeZone: TimeZone,
) : CalendarStateHandler<AvailableShiftDataUiState> {

    /**
     * Today's date in the given time zone, computed once at construction; the earliest allowed
     * date equals it, so no past days are offered.
     */
    override val initialDate: LocalDate = timeProvider.getLocalDate(timeZone)
    override val earliestAllowedDate = initialDate
    /**
     * One calendar year after initialDate, via kotlinx-datetime date arithmetic.
     */
    override val latestAllowedDate = initialDate.plus(FUTURE_RANGE_TIME)

    private val selectedDate = MutableStateFlow(initialDate)
    /**
     * Null means no day index is set; initialValue reports 0 instead.
     */
    private val dayIndex = MutableStateFlow<Int?>(null)

    // Day indicators in their first-seen order; entries for dates that are no longer reported are dropped
    private val dayIndicatorsMap = linkedMapOf<java.time.LocalDate, ImmutableList<ColorAliasUiState>>()
    /**
     * Empty avatar used until loadAvatarData succeeds; on failure it stays empty.
     */
    private val userAvatarData = MutableStateFlow(UserAvatarData("", "", ""))

    override val calendarUiState: Flow<CalendarStateHandler.CalendarUiState<AvailableShiftDataUiState>>

    /**
     * Getter rather than a stored value, so every read builds a fresh loading state and picks up
     * the current work-week start day.
     */
    override val initialValue: CalendarStateHandler.CalendarUiState<AvailableShiftDataUiState>
        get() = CalendarStateHandler.CalendarUiState(
            calendar = CalendarBaseStateHandler.UiState(
                selectedDate = initialDate,
                startDate = initialDate,
                dayIndicators = persistentListOf(),
                workWeekStartDay = getWorkWeekStartDayUseCase.workWeekStartDay.value,
                dayIndex = 0,
            ),
            items = createInitialLoadingState<AvailableShiftDataUiState>(initialDate, earliestAllowedDate, latestAllowedDate).toFlatList(),
        )

    init {
        loadAvatarData()
        // combine emits only after every source has emitted once. dropWhile holds back leading
        // empty maps, so nothing is emitted before the first non-empty data; later empty maps pass
        // through. workWeekStartDay is read inside the lambda rather than combined, so a change to
        // it alone triggers no emission.
        calendarUiState = combine(
            getCalendarDataUseCase.getCalendarData()
                .dropWhile { it.isEmpty() },
            selectedDate,
            dayIndex,
            userAvatarData,
            availableShiftsFilterStateHandler.showMyShifts,
        ) { data, selectedDay, dayIndex, userAvatarData, availableShiftsForMe ->
            toUiState(
                statuses = data,
                selectedDate = selectedDay,
                dayIndex = dayIndex,
                workWeekStartDay = getWorkWeekStartDayUseCase.workWeekStartDay.value,
                userAvatarData = userAvatarData,
                showMyShifts = availableShiftsForMe,
            )
        }
    }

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
     * Only a success result updates the avatar flow; a failure is ignored and the placeholder
     * remains.
     */
    private fun loadAvatarData() {
        coroutineScope.launch {
            loadUserAvatarUseCase()
                .onSuccess { userAvatarData.value = it }
        }
    }

    private fun toUiState(
        statuses: Map<LocalDate, CalendarItemFetchStatus<AvailableShiftItem>>,
        selectedDate: LocalDate,
        dayIndex: Int?,
        workWeekStartDay: DayOfWeek,
        userAvatarData: UserAvatarData,
        showMyShifts: Boolean,
    ): CalendarStateHandler.CalendarUiState<AvailableShiftDataUiState> {
        // Maps statuses to week-grouped UI state, with the filter and avatar applied, and then
        // flattens them into one list.
        val calendarWeeks =
            statuses.mapAvailableShiftsToUiState(userAvatarData, showMyShifts).toFlatList()

        // keep only indicators for the current dates and refresh their dots
        val dayIndicators = calendarWeeks.calculateDayIndicators(showMyShifts)
        // Stale dates are removed before writing, so the map holds only dates from this emission.
        // Dates already present keep their original position when overwritten, and new dates are
        // appended at the end.
        dayIndicatorsMap.keys.retainAll(dayIndicators.map { it.date }.toSet())
        dayIndicators.forEach { dayIndicatorsMap[it.date] = it.dots }

        return CalendarStateHandler.CalendarUiState(
            calendar = CalendarBaseStateHandler.UiState(
                selectedDate = selectedDate,
                startDate = initialDate,
                dayIndicators = dayIndicatorsMap.map { entry -> DayIndicator(entry.key, entry.value) }.toPersistentList(),
                workWeekStartDay = workWeekStartDay,
                dayIndex = dayIndex,
            ),
            items = calendarWeeks,
            selectedFilterCount = if (showMyShifts) 0 else 1,
        )
    }

    companion object {
        /**
         * Width of the selectable window after initialDate.
         */
        val FUTURE_RANGE_TIME = DatePeriod(years = 1)
        val PAST_RANGE_TIME = DatePeriod(days = 0)
    }
}
