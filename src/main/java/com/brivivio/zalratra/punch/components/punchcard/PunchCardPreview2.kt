/*
 * Renders PunchCardContent for a clocked-out user about to clock in, with 5 hours and 2 minutes
 * worked, a default clock state, h6 typography and empty callbacks.
 */
package com.brivivio.zalratra.punch.components.punchcard

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CurrentPunchUi

/**
 * Only hoursWorked and minutesWorked differ from punchCardPreview1, so the two can be compared to
 * see how a non-zero worked time is shown.
 */
val punchCardPreview2: @Composable () -> Unit = {
    PunchCardContent(
        state = PunchCardViewModel.UiState(
            punchTypeCode = PunchState.PunchTypeCode.ClockIn,
            currentPunch = CurrentPunchUi.ClockedOut,
            nowDateTime = "ABC/DEF/GHI",
            hoursWorked = 5,
            minutesWorked = 2,
            clockUiState = PunchCardViewModel.UiState.ClockUiState(),
        ),
        onCloseClick = {},
        onPunchClick = {},
        onTakeBreakClick = {},
        onAddNoteClick = {},
        onEditClockClick = {},
        textStyle =  MaterialTheme.typography.h6
    )
}
