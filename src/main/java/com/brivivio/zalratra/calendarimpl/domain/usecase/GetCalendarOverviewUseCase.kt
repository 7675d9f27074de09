package com.brivivio.zalratra.calendarimpl.domain.usecase

import com.brivivio.zalratra.calendarimpl.domain.model.CalendarOverview
import kotlinx.coroutines.flow.StateFlow

/**
 * As a StateFlow, calendarOverview always holds a current value and hands it to each new
 * collector.
 */
interface GetCalendarOverviewUseCase {
    /**
     * Observes the overall state of the [CalendarOverview].
     */
    val calendarOverview: StateFlow<CalendarOverview>

    /**
     * Resets the calendar overview state.
     */
    fun resetCalendarOverviewState()
}
