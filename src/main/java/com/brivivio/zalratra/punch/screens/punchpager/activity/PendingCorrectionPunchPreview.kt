/*
 * Renders Punch for a non-loading clock-in at index 0 with a PendingCorrection operation and no-op
 * action callbacks.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.punchpager.OperationType
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

val PendingCorrectionPunchPreview: @Composable () -> Unit = {
    Punch(
        punch = DayUiState.PunchUiState(
            index = 0,
            time = getNow().toLocalDateTime(TimeZone.UTC).time,
            code = PunchState.PunchTypeCode.ClockIn,
            location = "ABC / DEF / GHI",
            operation = OperationType.PendingCorrection,
            isPunchLoading = false,
        ),
        onFirstActionClick = PendingCorrectionPunchPreviewOnFirstAction,
        onSecondActionClick = PendingCorrectionPunchPreviewOnSecondAction,
        isEditPunchEnabled = false,
    )
}
