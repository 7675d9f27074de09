/*
 * The two calendar button taps, today and month-and-year, as distinct action values.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.model

enum class CalendarEngagementAction {
    TodayButtonTapped,
    MonthAndYearButtonTapped
}
