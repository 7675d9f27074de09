/*
 * Renders PunchCardContent from a default UiState except for 2 hours and 2 minutes worked and
 * isLoading set to false, with empty callbacks and h6 typography.
 */
package com.brivivio.zalratra.punch.components.punchcard

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

val punchCardPreview6: @Composable () -> Unit = {
    PunchCardContent(
        state = PunchCardViewModel.UiState(
            hoursWorked = 2,
            minutesWorked = 2,
            isLoading = false
        ),
        onCloseClick = {},
        onPunchClick = {},
        onTakeBreakClick = {},
        onAddNoteClick = {},
        onEditClockClick = {},
        textStyle = MaterialTheme.typography.h6
    )
}
