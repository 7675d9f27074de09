/*
 * Renders PunchCardContent for a clocked-out user about to clock in, with zero hours and zero
 * minutes worked, a default clock state and h6 typography.
 */
package com.brivivio.zalratra.punch.components.punchcard

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CurrentPunchUi

/**
 * All five callbacks are empty lambdas, so no tap changes the state; MaterialTheme is read here,
 * so the lambda must run inside a composition.
 */
val punchCardPreview1: @Composable () -> Unit = {
    PunchCardContent(
        state = PunchCardViewModel.UiState(
            punchTypeCode = PunchState.PunchTypeCode.ClockIn,
            currentPunch = CurrentPunchUi.ClockedOut,
            nowDateTime = "ABC/DEF/GHI",
            hoursWorked = 0,
            minutesWorked = 0,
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
