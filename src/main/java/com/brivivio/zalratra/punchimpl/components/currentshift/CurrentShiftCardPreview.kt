/*
 * Renders CurrentShiftCard with a fixed CurrentShiftCardUiState, so the card can be shown in a
 * Compose preview without live punch data.
 */
package com.brivivio.zalratra.punchimpl.components.currentshift

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.CurrentShiftCardUiState
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.ShiftSegmentUiState

// Current Shift card preview: clocked in, lunch, clocked in, clocked out
val CurrentShiftCardPreview = @Composable {
    // Hours and seconds are passed as already-formatted strings, and the four segment weights add
    // up to 1.0 (0.4 + 0.06 + 0.14 + 0.4).
    CurrentShiftCard(
        uiState = CurrentShiftCardUiState(
            hours = "6",
            seconds = "08",
            segments = listOf(
                ShiftSegmentUiState(weight = 0.4f, punchType = CurrentPunchType.ClockedIn),
                ShiftSegmentUiState(weight = 0.06f, punchType = CurrentPunchType.AtLunch),
                ShiftSegmentUiState(weight = 0.14f, punchType = CurrentPunchType.ClockedIn),
                ShiftSegmentUiState(weight = 0.4f, punchType = CurrentPunchType.ClockedOut),
            )
        )
    )
}
