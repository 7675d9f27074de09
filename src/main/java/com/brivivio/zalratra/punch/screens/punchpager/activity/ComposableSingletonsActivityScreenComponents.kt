/*
 * Holds three prebuilt composable lambdas that render sample activity-screen content: an editable
 * empty day, a locked-period callout and a populated day with a banner. Each lambda is stored in a
 * val of an object, so it is built once and the same instance is handed to every caller. The
 * populated day reads the clock inside the lambda, so its dates and times are recomputed on every
 * run.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.getDate
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.punchpager.OperationType
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.MissingPunchUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.PunchUiState
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Object initialization happens on first access, so each lambda below is constructed once per
 * process and then shared.
 */
@Suppress("unused")
internal object `ComposableSingletons$ActivityScreenComponentsKt` {
    /**
     * Empty day with editing enabled and a no-op punch action, so a tap on it triggers nothing.
     */
    internal val lambda_7: @Composable () -> Unit = {
        EmptyDay(
            isEditable = true,
            punchAction = {}
        )
    }

    internal val lambda_8: @Composable () -> Unit = { LockedPeriodCallout() }

    /**
     * Sample day covering three row kinds: a processing punch, a pending punch and a missing punch
     * marked as an error. All three use index 0, ClockIn and the current UTC time of day.
     * DayUiState gets isEditable false while Day itself gets true. Every callback is a no-op.
     */
    internal val lambda_9: @Composable () -> Unit = {
        Day(
            dayUiState = DayUiState(
                dateTitle = getNow().getDate(),
                dayList = listOf(
                    PunchUiState(
                        0,
                        punchTime = getNow()
                            .toLocalDateTime(TimeZone.UTC)
                            .time,
                        punchTypeCode = PunchState.PunchTypeCode.ClockIn,
                        badgeString = "ABC / DEF / GHI",
                        operationType = OperationType.Processing,
                        false
                    ),
                    PunchUiState(
                        0,
                        punchTime = getNow()
                            .toLocalDateTime(TimeZone.UTC)
                            .time,
                        punchTypeCode = PunchState.PunchTypeCode.ClockIn,
                        badgeString = "ABC / DEF / GHI",
                        operationType = OperationType.PendingPunch,
                        false
                    ),
                    MissingPunchUiState(
                        0,
                        punchTime = getNow()
                            .toLocalDateTime(TimeZone.UTC)
                            .time,
                        punchTypeCode = PunchState.PunchTypeCode.ClockIn,
                        error = true,
                        false
                    )
                ),
                isEditable = false
            ),
            bannerState = PunchPagerActivityViewModel.BannerUiState.Shown(R.string.punch_offline_pending_processing_banner),
            isEditable = true,
            onPunchItem = {},
            returnToCurrent = {},
            processingBannerAction = {},
            resyncAction = {},
            onBackAction = { _, _ -> },
        )
    }
}
