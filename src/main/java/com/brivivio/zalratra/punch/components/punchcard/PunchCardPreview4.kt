/*
 * Renders PunchCardContent for a clocked-out user about to clock in, with punching enabled, a
 * break marked active, 5 hours and 2 minutes worked and h6 typography.
 */
package com.brivivio.zalratra.punch.components.punchcard

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CurrentPunchUi

/**
 * Beyond the fields of punchCardPreview2, only isPunchEnabled and isBreakActive are set, pairing
 * an active break with a ClockedOut punch so the card's handling of that combination can be seen.
 */
val punchCardPreview4: @Composable () -> Unit = {
    PunchCardContent(
        state = PunchCardViewModel.UiState(
            punchTypeCode = PunchState.PunchTypeCode.ClockIn,
            currentPunch = CurrentPunchUi.ClockedOut,
            nowDateTime = "ABC/DEF/GHI",
            isPunchEnabled = true,
            hoursWorked = 5,
            minutesWorked = 2,
            isBreakActive = true,
            clockUiState = PunchCardViewModel.UiState.ClockUiState(),
        ),
        onCloseClick = {},
        onPunchClick = {},
        onTakeBreakClick = {},
        onAddNoteClick = {},
        onEditClockClick = {},
        textStyle = MaterialTheme.typography.h6
    )
}
