/*
 * Renders MissingPunch for an unflagged, non-loading clock-in at index 0; apart from isFlagged and
 * its own no-op handlers it matches MissingPunchFlaggedPreview.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.punch.domain.model.PunchState
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

val MissingPunchPreview: @Composable () -> Unit = {
    MissingPunch(
        missingPunch = DayUiState.MissingPunchUiState(
            index = 0,
            time = getNow().toLocalDateTime(TimeZone.UTC).time,
            code = PunchState.PunchTypeCode.ClockIn,
            isFlagged = false,
            isPunchLoading = false,
        ),
        onFirstActionClick = MissingPunchPreviewOnFirstAction,
        onSecondActionClick = MissingPunchPreviewOnSecondAction,
    )
}
