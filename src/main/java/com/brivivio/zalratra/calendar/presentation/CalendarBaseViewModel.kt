/*
 * Base view model for a calendar screen that loads days in date windows and extends them as the
 * user scrolls or picks a date. State lives in the delegated CalendarStateHandler: uiState wraps
 * its calendarUiState flow, and selectDate, setDayIndex and clearDayIndex write back through it.
 * Every fetch goes through fetchAndProcessData, which clamps the range to earliestAllowedDate and
 * latestAllowedDate and launches the fetch use case in viewModelScope. isInitialLoading blocks
 * scroll-driven fetches until the first onCalendarVisibleRangeChange, which clears it and scrolls
 * to the selected date.
 */
package com.brivivio.zalratra.calendar.presentation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.calendar.domain.usecase.ClearCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.FetchCalendarDataUseCase
import com.brivivio.zalratra.calendar.presentation.utils.calculateDayIndex
import com.brivivio.zalratra.calendar.presentation.utils.calculateEndDate
import com.brivivio.zalratra.calendar.presentation.utils.calculateStartDate
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarEngagementAction
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.VisibleDatesRange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toKotlinLocalDate
import java.time.LocalDate as JavaLocalDate

abstract class CalendarBaseViewModel<T>(
    protected val fetchCalendarDataUseCase: FetchCalendarDataUseCase,
    protected val clearCalendarDataUseCase: ClearCalendarDataUseCase,
    private val calendarStateHandler: CalendarStateHandler<T>,
) : ViewModel(),
    CalendarScreenContract<T>,
    CalendarStateHandler<T> by calendarStateHandler,
    UserSessionViewModel {

    /**
     * Stays hot while collected and for 5000 ms after the last subscriber leaves; before the first
     * emission it holds the handler's initialValue.
     */
    val uiState: StateFlow<CalendarStateHandler.CalendarUiState<T>> =
        calendarUiState.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = calendarStateHandler.initialValue,
        )

    init {
        // Clears stored calendar data once per instance, inside a coroutine.
        viewModelScope.launch {
            clearCalendarDataUseCase.clearCalendarData()
        }
    }

    /**
     * Header index seen at the previous onFirstVisibleItemChange; starting at -1 means the first
     * call never counts as scrolling up.
     */
    private var lastKnownTopIndex = -1

    /**
     * While true, onScrollToBottom and onFirstVisibleItemChange return early; only
     * onCalendarVisibleRangeChange sets it to false.
     */
    @VisibleForTesting
    internal var isInitialLoading = true

    override fun onRefresh() {
        // Here the clear runs directly, before the reload is launched.
        clearCalendarDataUseCase.clearCalendarData()
        loadDataAndScroll()
    }

    protected fun loadDataAndScroll() {
        // The scroll index is computed from items already in uiState, since the fetch runs
        // asynchronously.
        fetchAndProcessData(uiState.value.calendar.selectedDate)
        scrollToDay(uiState.value.calendar.selectedDate)
    }

    protected fun fetchAndProcessData(date: LocalDate) {
        val startDate = date.calculateStartDate()
        val endDate = date.calculateEndDate()
        fetchAndProcessData(startDate, endDate)
    }

    internal fun fetchAndProcessData(
        from: LocalDate,
        to: LocalDate,
    ) {
        viewModelScope.launch {
            // Only the outer ends are clamped: from is raised to earliestAllowedDate and to is
            // capped at latestAllowedDate.
            fetchCalendarDataUseCase.fetchCalendarData(
                from = from.coerceAtLeast(earliestAllowedDate),
                to = to.coerceAtMost(latestAllowedDate),
            )
        }
    }

    override fun onDateChange(date: JavaLocalDate) {
        val converted = date.toKotlinLocalDate()
        selectDate(converted)
        // A window around the new date is fetched only when no loaded header has that date; the
        // scroll runs at once against the items loaded so far.
        val cachedDate = getDayHeaders().find { it.header.date == converted }

        if (cachedDate == null) {
            fetchAndProcessData(converted)
        }
        scrollToDay(converted)
    }

    override fun onScrollToBottom() {
        if (isInitialLoading) return
        // With last loaded header day D, this fetches D+1 through D+31, and stops once D reaches
        // latestAllowedDate.
        val lastDate = getDayHeaders().lastOrNull() ?: return
        if (lastDate.header.date >= latestAllowedDate) return
        fetchAndProcessData(
            lastDate.header.date.plus(1, DateTimeUnit.DAY),
            lastDate.header.date.plus(DAYS_TO_FETCH, DateTimeUnit.DAY),
        )
    }

    fun calculateDayIndex(day: LocalDate): Int =
        uiState.value.items.calculateDayIndex(day)

    fun scrollToDay(day: LocalDate) {
        setDayIndex(calculateDayIndex(day))
    }

    /**
     * Called when the first visible item changes in the list.
     * Selects the day of that item and, when scrolling up close to the start of the
     * continuous range of loaded days, fetches the days before it.
     */
    override fun onFirstVisibleItemChange(itemKey: Any?) {
        if (isInitialLoading) return
        val dayHeaders = getDayHeaders()
        if (dayHeaders.isEmpty()) return
        // Item keys are matched against header ids, so a non-header first item is ignored.
        val currentHeaderIndex = dayHeaders.indexOfFirst { it.header.id == itemKey }
        if (currentHeaderIndex == -1) return
        val currentHeader = dayHeaders[currentHeaderIndex]

        selectDate(currentHeader.header.date)

        val previousHeaderIndex = lastKnownTopIndex
        lastKnownTopIndex = currentHeaderIndex

        // Equal indices count as scrolling up, so staying on one header still checks the range
        // top.
        val isScrollingUp = previousHeaderIndex >= currentHeaderIndex
        if (!isScrollingUp) return

        launch {
            // Walks upward while each header is exactly one day after the previous one, finding
            // the first header of the unbroken run containing the current day.
            var findContinuousStart = currentHeaderIndex
            while (findContinuousStart > 0) {
                val prevHeader = dayHeaders[findContinuousStart - 1].header
                val currHeader = dayHeaders[findContinuousStart].header
                if (currHeader.date.minus(1, DateTimeUnit.DAY) == prevHeader.date) {
                    findContinuousStart--
                } else {
                    break
                }
            }
            // Example: current index 7, run starting at index 4 gives 3 days above, under 5, so
            // with top header D the days D-31 through D-1 are fetched.
            val daysAboveTop = currentHeaderIndex - findContinuousStart
            if (daysAboveTop < 5) {
                val topHeader = dayHeaders[findContinuousStart]
                if (topHeader.header.date <= earliestAllowedDate) return@launch
                fetchAndProcessData(
                    topHeader.header.date.minus(DAYS_TO_FETCH, DateTimeUnit.DAY),
                    topHeader.header.date.minus(1, DateTimeUnit.DAY),
                )
            }
        }
    }

    override fun resetDayIndex() {
        clearDayIndex()
    }

    override fun onCalendarVisibleRangeChange(visibleDatesRange: VisibleDatesRange) {
        val startDate = visibleDatesRange.monthRange.start.toKotlinLocalDate()
        val endDate = visibleDatesRange.monthRange.endInclusive.toKotlinLocalDate()
        // During initial load the checked end extends 8 days past the visible end; later the
        // visible end itself is checked.
        val buffer = if (isInitialLoading) INITIAL_LOADING_BUFFER_DAYS else 0

        // During initial loading, fetch a few days past the visible range
        val cachedDataStartDate = endDate.plus(buffer, DateTimeUnit.DAY)
        val haveVisibleDatesRater = getDayHeaders().any { it.header.date == startDate }
        val haveVisibleDatesCached = getDayHeaders().any { it.header.date == cachedDataStartDate }
        // Fetches when the visible start or the checked end has no loaded header, and always on
        // the initial call; cachedDataStartDate serves as the range end.
        if (!haveVisibleDatesRater || !haveVisibleDatesCached || isInitialLoading) {
            fetchAndProcessData(from = startDate, to = cachedDataStartDate)
        }
        // Update the calendar to show initial date
        if (isInitialLoading) {
            // The flag is cleared before scrolling; the scroll uses items loaded so far while the
            // fetch above still runs.
            isInitialLoading = false
            scrollToDay(uiState.value.calendar.selectedDate)
        }
    }

    /**
     * Recomputed from uiState on every call, in list order.
     */
    private fun getDayHeaders(): List<CalendarLazyColumnItem.Header> =
        uiState.value.items.filterIsInstance<CalendarLazyColumnItem.Header>()

    override fun onAiAssistButtonClick(destination: Destination) {}

    override fun onCalendarEngagementAction(action: CalendarEngagementAction) {}

    companion object {
        /**
         * Days fetched per step when extending the loaded range in either direction.
         */
        const val DAYS_TO_FETCH = 31
        const val INITIAL_LOADING_BUFFER_DAYS = 8
    }
}
