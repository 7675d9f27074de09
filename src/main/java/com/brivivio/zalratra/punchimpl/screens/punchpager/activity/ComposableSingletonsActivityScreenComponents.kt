package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.screens.punchpager.OperationType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Composable lambdas that show the activity screen components with sample data.
 */
object `ComposableSingletons$ActivityScreenComponentsKt` {

    /**
     * A day with three punches and a missing punch, with the offline pending processing banner shown.
     */
    internal val `lambda$-1414021768`: @Composable () -> Unit = {
        Day(
            state = DayUiState(
                date = LocalDate(2025, 8, 24),
                activity = listOf(
                    DayUiState.PunchUiState(
                        id = 0,
                        time = LocalTime(18, 59),
                        type = PunchType.ClockIn,
                        annotation = "ABC / DEF / GHI",
                        operation = OperationType.Processing,
                        deviceEmployeeView = false,
                    ),
                    DayUiState.PunchUiState(
                        id = 0,
                        time = LocalTime(18, 59),
                        type = PunchType.ClockIn,
                        annotation = "",
                        operation = OperationType.Processing,
                        deviceEmployeeView = false,
                    ),
                    DayUiState.PunchUiState(
                        id = 0,
                        time = LocalTime(18, 59),
                        type = PunchType.ClockIn,
                        annotation = "ABC / DEF / GHI",
                        operation = OperationType.PendingPunch,
                        deviceEmployeeView = false,
                    ),
                    DayUiState.MissingPunchUiState(
                        id = 0,
                        time = LocalTime(18, 59),
                        type = PunchType.ClockIn,
                        annotation = "ABC / DEF/ GHI",
                        isPunchWithinMissingTimePunchEditingAllotedDays = true,
                        deviceEmployeeView = false
                    )
                ),
                isDateFlagged = false
            ),
            bannerState = PunchPagerActivityViewModel.BannerUiState.Shown(R.string.punch_offline_pending_processing_banner),
            isClientConfigSynced = true,
            onPunchClick = {},
            onFlaggedClick = {},
            onMissingTimePunchClick = {},
            onAddClick = {},
            onBannerSignInSsoClicked = { _, _ -> },
        )
    }

    /**
     * A punch with an annotation and no pending operation.
     */
    internal val `lambda$1544027850`: @Composable () -> Unit = {
        Punch(
            state = DayUiState.PunchUiState(
                id = 0,
                time = LocalTime(18, 59),
                type = PunchType.ClockIn,
                annotation = "ABC / DEF / GHI",
                operation = null,
                deviceEmployeeView = false
            ),
            onPunchClicked = {},
            onNoteClicked = {},
            clientConfigSynced = true
        )
    }

    /**
     * A punch with a pending correction while the client config is not synced.
     */
    internal val `lambda$-1001045682`: @Composable () -> Unit = {
        Punch(
            state = DayUiState.PunchUiState(
                id = 0,
                time = LocalTime(18, 59),
                type = PunchType.ClockIn,
                annotation = "ABC / DEF / GHI",
                operation = OperationType.PendingCorrection,
                deviceEmployeeView = false
            ),
            onPunchClicked = {},
            onNoteClicked = {},
            clientConfigSynced = false
        )
    }

    /**
     * A punch without an annotation.
     */
    internal val `lambda$1224527464`: @Composable () -> Unit = {
        Punch(
            state = DayUiState.PunchUiState(
                id = 0,
                time = LocalTime(18, 59),
                type = PunchType.ClockIn,
                annotation = "",
                operation = null,
                deviceEmployeeView = false
            ),
            onPunchClicked = {},
            onNoteClicked = {},
            clientConfigSynced = true
        )
    }

    /**
     * A missing punch outside the editing allotted days.
     */
    internal val `lambda$-2085151250`: @Composable () -> Unit = {
        MissingPunch(
            state = DayUiState.MissingPunchUiState(
                id = 0,
                time = LocalTime(18, 59),
                type = PunchType.ClockIn,
                annotation = "",
                isPunchWithinMissingTimePunchEditingAllotedDays = false,
                deviceEmployeeView = false,
            ),
            onClick = {},
            onNoteClicked = {},
        )
    }

    /**
     * A missing punch within the editing allotted days.
     */
    internal val `lambda$1814742019`: @Composable () -> Unit = {
        MissingPunch(
            state = DayUiState.MissingPunchUiState(
                id = 0,
                time = LocalTime(18, 59),
                type = PunchType.ClockIn,
                annotation = "ABC / DEF/ GHI",
                isPunchWithinMissingTimePunchEditingAllotedDays = true,
                deviceEmployeeView = false,
            ),
            onClick = {},
            onNoteClicked = {},
        )
    }

    /**
     * An empty flagged day.
     */
    internal val `lambda$-1653084437`: @Composable () -> Unit = {
        EmptyDay(
            isDateFlagged = true,
            onAddClick = {}
        )
    }

    /**
     * An empty day that is not flagged.
     */
    internal val `lambda$289887445`: @Composable () -> Unit = {
        EmptyDay(
            isDateFlagged = false,
            onAddClick = {}
        )
    }

    /**
     * The header of a flagged day.
     */
    internal val `lambda$-598906075`: @Composable () -> Unit = {
        DayHeader(
            date = LocalDate(2025, 8, 24),
            isDateFlagged = true,
            onFlaggedClick = {},
        )
    }

    /**
     * The locked period callout.
     */
    internal val `lambda$-2106824863`: @Composable () -> Unit = {
        LockedPeriodCallout()
    }
}
