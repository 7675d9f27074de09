/*
 * Shows the dashboard's next-shift card by mapping a loaded Shown state onto the shared MyShift
 * row, with details enabled and a localized headline. A mock builder assembles a fixed Shown
 * state, and the preview calls that builder.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.MyShift
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandler

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Only the Shown variant is accepted, so callers must handle the other next-shift states before
 * calling this. The row is always stretched to full width.
 */
@Composable
fun NextShift(
    nextShift: DashboardStateHandler.UiState.Loaded.NextShiftUiState.Shown,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    MyShift(
        startDate = nextShift.startDate,
        time = nextShift.time,
        duration = nextShift.duration,
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        showDetails = true,
        headline = stringResource(R.string.scheduling_shift_item_next_shift_headline),
        subtitle = nextShift.subtitle,
    )
}

@Composable
fun NextShiftWithMockData() {
    // The mock shift runs from 08:30 to 16:30, which matches the eight-hour duration given here.
    // The duration is passed separately and is not derived from the time range.
    val duration = EventDuration(8.0, EventDurationUnit.Hours)
    val startDate = LocalDate(year = 2025, monthNumber = 3, dayOfMonth = 25)
    val timeRanger = LocalTime(hour = 8, minute = 30)..LocalTime(hour = 16, minute = 30)
    val subtitle = "Next Shift subtitle Value for cost centers"

    NextShift(
        nextShift = DashboardStateHandler.UiState.Loaded.NextShiftUiState.Shown(
            id = "idMock",
            duration = duration,
            startDate = startDate,
            time = timeRanger,
            subtitle = subtitle,
        ),
        onClick = {},
    )
}

@Composable
fun NextShiftPreview() = NextShiftWithMockData()
