/*
 * Shows the building blocks of the activity list: the day header, a recorded punch row, a
 * missing-punch row, the empty-day cell, the locked-period callout and a full day combining them.
 * Each wraps its component in LegacyBrivivioTheme with a background-drawing preview and passes
 * no-op click handlers, so only layout and styling are exercised. The row previews come in pairs
 * that change one or two inputs, such as cost centers, pending state, lock state or the 24-hour
 * flag, so each variant can be compared against its sibling.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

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
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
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
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyHeaderBorder
import com.brivivio.zalratra.designsystem.legacy.color.legacyHeaderFillColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R as PunchV2R
import com.brivivio.zalratra.punchv2impl.components.ColoredDot
import com.brivivio.zalratra.punchv2impl.screens.indicatorColor
import com.brivivio.zalratra.punchv2impl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchv2impl.screens.stringResource as punchStringResource
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Header in its collapsed state on a fixed date. There is no expanded counterpart, so set
 * isExpanded to true here to check the other state.
 */
@Preview(showBackground = true)
@Composable
private fun DayHeaderPreview() {
    // The legacy theme is needed here as in every preview below, since the components draw with
    // legacy colors.
    LegacyBrivivioTheme {
        DayHeader(
            date = LocalDate(2024, 9, 1),
            isExpanded = false,
            onClick = {}
        )
    }
}

/**
 * Baseline punch row: a clock-in at 9:20 with a three-level cost-center path joined by " > ", no
 * pending operation and 12-hour time.
 */
@Preview(showBackground = true)
@Composable
private fun PunchPreview() {
    LegacyBrivivioTheme {
        // Both callbacks are no-ops, so neither the row tap nor the pending-correction tap does
        // anything in an interactive preview.
        Punch(
            punch = DayUiState.PunchUiState(
                id = "1",
                contractTerminationId = "3",
                time = LocalTime(hour = 9, minute = 20),
                type = ActivityType.ClockIn,
                costCenters = "Government > Government shutdown > Website",
                operationType = null
            ),
            onClick = {},
            onPendingCorrectionClick = {},
            use24HourTime = false
        )
    }
}

/**
 * Same punch as PunchPreview except for an empty costCenters string, to show the row when no
 * cost-center path is present.
 */
@Preview(showBackground = true)
@Composable
private fun PunchPreviewNoCostCentersPreview() {
    LegacyBrivivioTheme {
        Punch(
            punch = DayUiState.PunchUiState(
                id = "1",
                contractTerminationId = "3",
                time = LocalTime(hour = 9, minute = 20),
                type = ActivityType.ClockIn,
                costCenters = "",
                operationType = null
            ),
            onClick = {},
            onPendingCorrectionClick = {},
            use24HourTime = false
        )
    }
}

/**
 * Changes three inputs against PunchPreview at once: a paid-break-out type, operationType
 * Processing, and use24HourTime true. A difference in the rendered row therefore cannot be traced
 * to a single one of them from these two previews alone.
 */
@Preview(showBackground = true)
@Composable
private fun PunchWithPendingCorrectionsPreview() {
    LegacyBrivivioTheme {
        Punch(
            punch = DayUiState.PunchUiState(
                id = "1",
                contractTerminationId = "3",
                time = LocalTime(hour = 9, minute = 20),
                type = ActivityType.PaidBreakOut,
                costCenters = "Government > Government shutdown > Website",
                operationType = OperationType.Processing
            ),
            onClick = {},
            onPendingCorrectionClick = {},
            use24HourTime = true
        )
    }
}

/**
 * Missing-punch row for a paid-break-in on a fixed date, with a two-level cost-center path and no
 * pending corrections.
 */
@Preview(showBackground = true)
@Composable
private fun MissingPunchPreview() {
    LegacyBrivivioTheme {
        MissingPunch(
            missingPunch = DayUiState.MissingPunchUiState(
                id = "1",
                contractTerminationId = "3",
                date = LocalDate(2024, 9, 1),
                costCenters = "Government > Website",
                type = ActivityType.PaidBreakIn,
                hasPendingCorrections = false
            ),
            onClick = {},
            onPendingCorrectionClick = {}
        )
    }
}

/**
 * Against MissingPunchPreview, both hasPendingCorrections (now true) and costCenters (now empty)
 * change, so the pending case is seen on a row that also lacks a cost-center path.
 */
@Preview(showBackground = true)
@Composable
private fun MissingPunchWithPendingCorrectionPreview() {
    LegacyBrivivioTheme {
        MissingPunch(
            missingPunch = DayUiState.MissingPunchUiState(
                id = "1",
                contractTerminationId = "3",
                date = LocalDate(2024, 9, 1),
                costCenters = "",
                type = ActivityType.PaidBreakIn,
                hasPendingCorrections = true
            ),
            onClick = {},
            onPendingCorrectionClick = {}
        )
    }
}

/**
 * Empty-day cell for an unlocked day; it pairs with the next preview, which differs only in
 * isLocked.
 */
@Preview(showBackground = true)
@Composable
private fun EmptyDayPreview() {
    LegacyBrivivioTheme {
        EmptyDay(
            isLocked = false,
            onClick = {}
        )
    }
}

/**
 * Locked counterpart of EmptyDayPreview; isLocked true is the only change.
 */
@Preview(showBackground = true)
@Composable
private fun EmptyLockedDayPreview() {
    LegacyBrivivioTheme {
        EmptyDay(
            isLocked = true,
            onClick = {}
        )
    }
}

/**
 * The callout takes no arguments, so its content is fixed and this preview is its only state.
 */
@Preview(showBackground = true)
@Composable
private fun LockedPeriodCalloutPreview() {
    LegacyBrivivioTheme {
        LockedPeriodCallout()
    }
}

/**
 * This preview shows both callouts at once, because isFirstLockedDay is true and the banner is
 * Shown. It also shows both row kinds, with the missing punch carrying a pending-correction tag.
 */
@Preview(showBackground = true)
@Composable
private fun DayPreview() {
    // The day is not locked, yet isFirstLockedDay is true; DayUiState takes the two flags
    // independently, so this combination can be built.
    LegacyBrivivioTheme {
        // Both activities share id "1" and contractTerminationId "3", and originalActivities is
        // empty. Anything keyed on id, or comparing against original activities, sees duplicate
        // ids and no baseline here. onHeaderClick takes two arguments, and both are ignored.
        Day(
            day = DayUiState(
                date = LocalDate(2024, 9, 1),
                isLocked = false,
                isFirstLockedDay = true,
                activities = persistentListOf(
                    DayUiState.PunchUiState(
                        id = "1",
                        contractTerminationId = "3",
                        time = LocalTime(hour = 9, minute = 20),
                        type = ActivityType.ClockOut,
                        costCenters = "Government > Government shutdown > Website",
                        operationType = null
                    ),
                    DayUiState.MissingPunchUiState(
                        id = "1",
                        contractTerminationId = "3",
                        date = LocalDate(2024, 9, 1),
                        costCenters = "Government > Website",
                        type = ActivityType.PaidBreakIn,
                        hasPendingCorrections = true
                    )
                ),
                originalActivities = persistentListOf()
            ),
            onActivityItemClick = {},
            onMissingItemClick = {},
            onEmptyDayItemClick = {},
            onPendingCorrectionClick = {},
            onHeaderClick = { _, _ -> },
            use24HourTime = false,
            punchSyncCalloutState = PunchPagerActivityViewModel.BannerUiState.Shown(PunchV2R.string.punch_activity_callout)
        )
    }
}
