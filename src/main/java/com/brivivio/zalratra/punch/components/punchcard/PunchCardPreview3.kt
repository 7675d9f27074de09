/*
 * Renders PunchCardContent for a clocked-out user about to clock in, with 5 hours and 2 minutes
 * worked, empty callbacks and punchFlowClockStyle as the text style.
 */
package com.brivivio.zalratra.punch.components.punchcard

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.theme.punchFlowClockStyle
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CurrentPunchUi

/**
 * The state matches punchCardPreview2 field for field; only textStyle differs, so the two show the
 * effect of the clock style on the same card.
 */
val punchCardPreview3: @Composable () -> Unit = {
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
        textStyle = punchFlowClockStyle
    )
}
