/*
 * Builds fixed sample renderings of the punch pager activity components, each held as a
 * parameterless composable lambda in one singleton object. Every lambda calls a single component
 * with hardcoded dates, times and labels, and passes empty callbacks, so user actions in these
 * renderings change no state. The variants differ in one or two inputs, such as padding, labor
 * text, operation type or time option. Together they cover each visual state of a component.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState.MissingPunchUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState.PunchUiState
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Each property is created once when the object initializes, so callers share the same lambda
 * instances instead of allocating one per use.
 */
internal object ComposableSingletonsActivityScreenComponents {
    /**
     * Renders the header for a fixed date with the panel shown in its expanded state.
     */
    val lambda_36557015: @Composable () -> Unit = @Composable {
        DayHeader(
            localDate = LocalDate(2025, 8, 25),
            panelExpanded = true,
            onTogglePunchEditor = {}
        )
    }

    /**
     * Combines four entries in one day to show how each row type looks next to the others: a
     * processing punch with labor, the same without labor, a pending punch, and a missing punch
     * with its time option shown. The Shown banner state supplies a string resource id, so the
     * offline pending banner renders above the rows.
     */
    val lambda_1678690116: @Composable () -> Unit = @Composable {
        Day(
            dayUiState = DayUiState(
                localDate = LocalDate(2025, 8, 25),
                punches = listOf(
                    PunchUiState(
                        id = 0,
                        localTime = LocalTime(hour = 18, minute = 59),
                        type = PunchType.ClockIn,
                        labor = "ABC / DEF / GHI",
                        operationType = OperationType.Processing,
                        isDraft = false
                    ),
                    PunchUiState(
                        id = 0,
                        localTime = LocalTime(hour = 18, minute = 59),
                        type = PunchType.ClockIn,
                        labor = "",
                        operationType = OperationType.Processing,
                        isDraft = false
                    ),
                    PunchUiState(
                        id = 0,
                        localTime = LocalTime(hour = 18, minute = 59),
                        type = PunchType.ClockIn,
                        labor = "ABC / DEF / GHI",
                        operationType = OperationType.PendingPunch,
                        isDraft = false
                    ),
                    MissingPunchUiState(
                        id = 0,
                        localTime = LocalTime(hour = 18, minute = 59),
                        type = PunchType.ClockIn,
                        labor = "ABC / DEF/ GHI",
                        showTimeOption = true,
                        isDraft = false
                    )
                ),
                hasPendingBankAdjustment = false
            ),
            bannerUiState = PunchPagerActivityViewModel.BannerUiState.Shown(messageId = R.string.punch_offline_pending_processing_banner),
            horizontalPadding = true,
            onTogglePunchEditor = {},
            onToggleExpanded = {},
            onToggleNewPunchPanel = {},
            onPunchUpdated = {},
            onCommentUpdated = { _, _ -> }
        )
    }

    /**
     * This lambda and the next differ only in horizontalPadding, which lets the two EmptyDay
     * layouts be compared side by side.
     */
    val lambda_604476199: @Composable () -> Unit = @Composable {
        EmptyDay(
            horizontalPadding = false,
            onTogglePunchEditor = {}
        )
    }

    val lambda_510318959: @Composable () -> Unit = @Composable {
        EmptyDay(
            horizontalPadding = true,
            onTogglePunchEditor = {}
        )
    }

    /**
     * A punch with a pending correction, labor text and no horizontal padding.
     */
    val lambda_54337298: @Composable () -> Unit = @Composable {
        Punch(
            punchUiState = PunchUiState(
                id = 0,
                localTime = LocalTime(hour = 18, minute = 59),
                type = PunchType.ClockIn,
                labor = "ABC / DEF / GHI",
                operationType = OperationType.PendingCorrection,
                isDraft = false
            ),
            onClick = {},
            onPunchUpdated = {},
            horizontalPadding = false
        )
    }

    /**
     * Passing null as operationType shows a punch with no pending operation; the empty labor
     * string covers the case where a row has no labor line.
     */
    val lambda_1049803254: @Composable () -> Unit = @Composable {
        Punch(
            punchUiState = PunchUiState(
                id = 0,
                localTime = LocalTime(hour = 18, minute = 59),
                type = PunchType.ClockIn,
                labor = "",
                operationType = null,
                isDraft = false
            ),
            onClick = {},
            onPunchUpdated = {},
            horizontalPadding = true
        )
    }

    /**
     * Same as the previous punch except that labor is filled, which isolates the effect of labor
     * text on the row.
     */
    val lambda_2033610126: @Composable () -> Unit = @Composable {
        Punch(
            punchUiState = PunchUiState(
                id = 0,
                localTime = LocalTime(hour = 18, minute = 59),
                type = PunchType.ClockIn,
                labor = "ABC / DEF / GHI",
                operationType = null,
                isDraft = false
            ),
            onClick = {},
            onPunchUpdated = {},
            horizontalPadding = true
        )
    }

    /**
     * A missing punch with the time option hidden and no labor, paired with the next lambda, which
     * turns both on.
     */
    val lambda_1905939378: @Composable () -> Unit = @Composable {
        MissingPunch(
            missingPunchUiState = MissingPunchUiState(
                id = 0,
                localTime = LocalTime(hour = 18, minute = 59),
                type = PunchType.ClockIn,
                labor = "",
                showTimeOption = false,
                isDraft = false
            ),
            onPunchUpdated = {},
            onTogglePunchEditor = {}
        )
    }

    /**
     * Here showTimeOption is true and labor is non-empty, the opposite of the previous missing
     * punch.
     */
    val lambda_196921479: @Composable () -> Unit = @Composable {
        MissingPunch(
            missingPunchUiState = MissingPunchUiState(
                id = 0,
                localTime = LocalTime(hour = 18, minute = 59),
                type = PunchType.ClockIn,
                labor = "ABC / DEF/ GHI",
                showTimeOption = true,
                isDraft = false
            ),
            onPunchUpdated = {},
            onTogglePunchEditor = {}
        )
    }

    /**
     * The locked period callout takes no arguments, so this rendering needs no sample data.
     */
    val lambda_1742533531: @Composable () -> Unit = @Composable {
        LockedPeriodCallout()
    }
}
