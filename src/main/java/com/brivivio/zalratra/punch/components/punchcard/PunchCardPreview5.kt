/*
 * Renders PunchCardContent from a UiState built only from its constructor defaults, with empty
 * callbacks and h6 typography, so the card shows whatever those defaults describe.
 */
package com.brivivio.zalratra.punch.components.punchcard

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

val punchCardPreview5: @Composable () -> Unit = {
    PunchCardContent(
        state = PunchCardViewModel.UiState(),
        onCloseClick = {},
        onPunchClick = {},
        onTakeBreakClick = {},
        onAddNoteClick = {},
        onEditClockClick = {},
        textStyle = MaterialTheme.typography.h6
    )
}
