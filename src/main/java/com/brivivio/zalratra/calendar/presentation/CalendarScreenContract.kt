package com.brivivio.zalratra.calendar.presentation

import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarEngagementAction
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.VisibleDatesRange

import java.time.LocalDate

/**
 * Screen contract for calendar.
 */
interface CalendarScreenContract<T> {
    fun onBackButtonClick()

    fun onRefresh()

    /**
     * Only loaded items carry extra data, so loading and error rows cannot be passed here.
     */
    fun onItemClick(item: CalendarItemUiState.Loaded<T>)

    fun onFilterButtonClick()

    fun onAiAssistButtonClick(destination: Destination)

    fun onScrollToBottom()

    /** Sets the selected date on the calendar. */
    fun onDateChange(date: LocalDate)

    /** Action for calendar engagement. */
    fun onCalendarEngagementAction(action: CalendarEngagementAction)

    /** Called when visible date range changes. */
    fun onCalendarVisibleRangeChange(visibleDatesRange: VisibleDatesRange)

    /**
     * Called when the first visible item changes in the lazy column, even if it doesn't have an associated date (e.g. headers do not have dates).
     */
    fun onFirstVisibleItemChange(itemKey: Any?)

    /** Resets the day index. */
    fun resetDayIndex()
}
