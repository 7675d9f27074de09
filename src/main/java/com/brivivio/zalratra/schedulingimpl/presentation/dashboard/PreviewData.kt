package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Excluded from Kover coverage because it only holds fixed sample values.
 */
@IgnoreByKover
private object PreviewData {
    /**
     * Sample values stay consistent: 8:30 to 16:30 matches the 8.0 hour duration, and 13.4 of 65.0
     * weekly hours is about 21%.
     */
    val uiState = DashboardStateHandler.UiState.Loaded(isRefreshing = false,
        nextShift = DashboardStateHandler.UiState.Loaded.NextShiftUiState.Shown(id = "id",
            shiftTime = EventDuration(8.0, EventDurationUnit.Hours),
            shiftDate = LocalDate(2025, 3, 25),
            shiftTimeRange = LocalTime(8, 30)..LocalTime(16, 30),
            shiftCostCenter = "Next Shift subtitle Value for cost centers"),
        mySchedule = DashboardStateHandler.UiState.Loaded.MyScheduleUiState(
            totalScheduledHours = EventDuration(13.4, EventDurationUnit.Hours),
            maxScheduledHoursForWeek = EventDuration(65.0, EventDurationUnit.Hours)),
        approvals = 1,
        hasUpcomingDays = true,
        hasSchedule = true)
}
