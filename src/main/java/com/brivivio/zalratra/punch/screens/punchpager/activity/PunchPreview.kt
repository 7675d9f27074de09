/*
 * Renders Punch for a non-loading clock-in at index 0 with no operation, editing enabled and both
 * action callbacks doing nothing.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.punch.domain.model.PunchState
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

val PunchPreview: @Composable () -> Unit = {
    Punch(
        punch = DayUiState.PunchUiState(
            index = 0,
            time = getNow().toLocalDateTime(TimeZone.UTC).time,
            code = PunchState.PunchTypeCode.ClockIn,
            location = "ABC / DEF / GHI",
            operation = null,
            isPunchLoading = false,
        ),
        onFirstActionClick = PunchPreviewOnFirstAction,
        onSecondActionClick = PunchPreviewOnSecondAction,
        isEditPunchEnabled = true,
    )
}
