/*
 * Renders MissingPunch for a flagged, non-loading clock-in at index 0, with both action callbacks
 * doing nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.punch.domain.model.PunchState
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

val MissingPunchFlaggedPreview: @Composable () -> Unit = {
    MissingPunch(
        missingPunch = DayUiState.MissingPunchUiState(
            index = 0,
            time = getNow().toLocalDateTime(TimeZone.UTC).time,
            code = PunchState.PunchTypeCode.ClockIn,
            isFlagged = true,
            isPunchLoading = false,
        ),
        onFirstActionClick = MissingPunchFlaggedPreviewOnFirstAction,
        onSecondActionClick = MissingPunchFlaggedPreviewOnSecondAction,
    )
}
