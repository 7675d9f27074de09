/*
 * Builds a lazy-list cell titled as the punch date and time, with the given time formatted as a
 * full date-time through the UI state's 24-hour flag. Because time is non-null, the body always
 * has formatted text and never a fallback.
 */
package com.brivivio.zalratra.punch.screens.correction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.base.formatAsFullDateTime
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.punch.R

import kotlinx.datetime.LocalDateTime

internal fun punchDateTimeLazyItem(
    time: LocalDateTime,
    uiState: PunchCorrectionViewModel.UiState,
): @Composable LazyItemScope.() -> Unit = {
    PctyListCell(
        title = stringResource(R.string.punch_view_correction_details_punch_date_time),
        body = formatAsFullDateTime(time, uiState.is24HoursFormat, true),
    )
}
