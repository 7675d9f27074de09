/*
 * Previews the building blocks of the punch activity list: a punch row, a missing-punch row, an
 * empty day, the locked-period callout and a whole day. Each preview wraps one composable in
 * LegacyBrivivioTheme and passes no-op click handlers. The row previews start from the sample
 * factories on DayUiState and change a single field with copy, so each variant differs from its
 * base in exactly that field. No state is shared between the previews.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.*
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.indicatorColor
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.components.ColoredDot
import com.brivivio.zalratra.punchimpl.screens.punchpager.OperationType
import kotlinx.datetime.LocalDate

@Preview
@Composable
private fun PunchPreview() {
    LegacyBrivivioTheme {
        // use24HourClock is true in every Punch preview here, so the 12-hour form is never
        // previewed.
        Punch(
            punch = DayUiState.PunchUiState.samplePunch(),
            onClick = {},
            onPendingCorrectionClick = {},
            use24HourClock = true
        )
    }
}

@Preview
@Composable
private fun PunchNoCostCentersPreview() {
    LegacyBrivivioTheme {
        // costCenters is cleared to an empty string; every other field keeps the sample's value.
        Punch(
            punch = DayUiState.PunchUiState.samplePunch().copy(costCenters = ""),
            onClick = {},
            onPendingCorrectionClick = {},
            use24HourClock = true
        )
    }
}

@Preview
@Composable
private fun PunchWithPendingCorrectionsPreview() {
    LegacyBrivivioTheme {
        // Only operationType changes, to PendingCorrection; onPendingCorrectionClick stays a no-op
        // like onClick.
        Punch(
            punch = DayUiState.PunchUiState.samplePunch().copy(
                operationType = OperationType.PendingCorrection
            ),
            onClick = {},
            onPendingCorrectionClick = {},
            use24HourClock = true
        )
    }
}

@Preview
@Composable
private fun MissingPunchPreview() {
    LegacyBrivivioTheme {
        // The sample missing punch unchanged, with both handlers as no-ops.
        MissingPunch(
            missingPunch = DayUiState.MissingPunchUiState.sampleMissingPunch(),
            onClick = {}, onPendingCorrectionClick = {})
    }
}

@Preview
@Composable
private fun MissingPunchWithPendingCorrectionPreview() {
    LegacyBrivivioTheme {
        // Missing punches carry pending corrections as the hasPendingCorrections flag, while
        // punches use operationType PendingCorrection.
        MissingPunch(
            missingPunch = DayUiState.MissingPunchUiState
                .sampleMissingPunch()
                .copy(hasPendingCorrections = true),
            onClick = { },
            onPendingCorrectionClick = {}
        )
    }
}

@Preview
@Composable
private fun EmptyDayPreview() {
    LegacyBrivivioTheme {
        // locked is the only input besides the click handler; this preview and the next cover both
        // of its values.
        EmptyDay(locked = false, onClick = {})
    }
}

@Preview
@Composable
private fun EmptyLockedDayPreview() {
    LegacyBrivivioTheme {
        EmptyDay(locked = true, onClick = {})
    }
}

@Preview
@Composable
private fun LockedPeriodCalloutPreview() {
    LegacyBrivivioTheme {
        // Takes no parameters, so one preview covers it.
        LockedPeriodCallout()
    }
}

@Preview
@Composable
private fun DayPreview() {
    LegacyBrivivioTheme {
        // Combines sampleDay with the 24-hour clock and a Hidden sync banner; onHeaderClick takes
        // two arguments and ignores both.
        Day(
            day = DayUiState.sampleDay(),
            use24HourClock = true,
            punchSyncCalloutState = PunchPagerActivityViewModel.BannerUiState.Hidden,
            onActivityItemClick = {},
            onPendingCorrectionClick = {},
            onMissingItemClick = {},
            onEmptyDayItemClick = {},
            onHeaderClick = { _, _ -> }
        )
    }
}
