/*
 * Holds Compose lambdas as single shared values, so each lambda instance is created once and
 * reused rather than rebuilt on every recomposition. The first lambda takes a string resource id
 * inside an AnimatedVisibilityScope and renders it as a padded info callout. The other two build a
 * RecentPunchesCard from the same fixed sample state, with the warning collapsed and no-op
 * callbacks. They differ only in warningBanner: one leaves it null and the other passes the
 * offline pending-processing string resource. That banner id is the kind of Int the first lambda
 * turns into visible callout text.
 */
package com.brivivio.zalratra.punch.components.recent

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.theme.spacing

import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.punchpager.OperationType
import com.brivivio.zalratra.punch.screens.punchpager.punch.RecentPunchesCardUiState

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Is a Kotlin object, so each lambda field below is initialised once, when the object is first
 * accessed, and then shared by every caller. Callers read the fields directly; none of them keeps
 * state between invocations. All sample dates and times are fixed literals, so the rendered output
 * does not depend on the current clock.
 */
object `ComposableSingletons$RecentPunchesCardKt` {

    // Shows the warning banner text (a string resource id) as an info callout.
    internal val lambda_1: @Composable() (AnimatedVisibilityScope.(Int) -> Unit) =
        { it ->
            PctyCallout(
                stringResource(id = it),
                type = CalloutType.Info,
                modifier = Modifier.padding(
                    start = MaterialTheme.spacing.m, end = MaterialTheme.spacing.m,
                    bottom = MaterialTheme.spacing.m
                )
            )
        }

    /**
     * Renders the card with warningBanner set to null and warningExpanded false. The sample has
     * two groups on the same date. The first group holds one ClockOut with a null operationType,
     * so it carries no pending or processing status. The second group lists EndBreak, StartBreak
     * and ClockIn, newest first, with one each of the three OperationType values used here. Each
     * time is parsed as a UTC Instant and converted with TimeZone.UTC before its time part is
     * taken. This keeps the displayed clock time equal to the literal whatever the device zone is,
     * so "2023-01-15T12:30:00Z" yields 12:30. The empty lambdas mean toggling or voiding does
     * nothing here.
     */
    internal val lambda_2: @Composable() (() -> Unit) =
        {
            RecentPunchesCard(
                RecentPunchesCardUiState(
                    punches = listOf(
                        RecentPunchesCardUiState.RecentPunchGroupUi(
                            jobSummary = "100/200/300",
                            date = "15/1/2023",
                            punchList = listOf(
                                RecentPunchesCardUiState.RecentPunchUi(
                                    id = 0,
                                    punchType = PunchState.PunchTypeCode.ClockOut,
                                    time = Instant.parse("2023-01-15T17:00:00Z")
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    operationType = null,
                                ),
                            ),
                        ),
                        RecentPunchesCardUiState.RecentPunchGroupUi(
                            jobSummary = "100/200/400",
                            date = "15/1/2023",
                            punchList = listOf(
                                RecentPunchesCardUiState.RecentPunchUi(
                                    id = 0,
                                    punchType = PunchState.PunchTypeCode.EndBreak,
                                    time = Instant.parse("2023-01-15T12:30:00Z")
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    operationType = OperationType.PendingCorrection,
                                ),
                                RecentPunchesCardUiState.RecentPunchUi(
                                    id = 0,
                                    punchType = PunchState.PunchTypeCode.StartBreak,
                                    time = Instant.parse("2023-01-15T12:00:00Z")
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    operationType = OperationType.PendingPunch,
                                ),
                                RecentPunchesCardUiState.RecentPunchUi(
                                    id = 0,
                                    punchType = PunchState.PunchTypeCode.ClockIn,
                                    time = Instant.parse("2023-01-15T09:00:00Z")
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    operationType = OperationType.Processing,
                                ),
                            ),
                        ),
                    ),
                    warningBanner = null
                ),
                warningExpanded = false,
                onToggleWarningCard = {},
                onVoidPunch = {},
            )
        }

    /**
     * Uses the same punches, dates and no-op callbacks as lambda_2. The only difference is that
     * warningBanner holds the offline pending-processing string resource id instead of null. This
     * shows the card with a banner present while warningExpanded stays false. Any change to the
     * shared sample punches has to be made in both lambdas, or the two renderings will stop
     * matching.
     */
    internal val lambda_3: @Composable() (() -> Unit) =
        {
            RecentPunchesCard(
                RecentPunchesCardUiState(
                    punches = listOf(
                        RecentPunchesCardUiState.RecentPunchGroupUi(
                            jobSummary = "100/200/300",
                            date = "15/1/2023",
                            punchList = listOf(
                                RecentPunchesCardUiState.RecentPunchUi(
                                    id = 0,
                                    punchType = PunchState.PunchTypeCode.ClockOut,
                                    time = Instant.parse("2023-01-15T17:00:00Z")
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    operationType = null,
                                ),
                            ),
                        ),
                        RecentPunchesCardUiState.RecentPunchGroupUi(
                            jobSummary = "100/200/400",
                            date = "15/1/2023",
                            punchList = listOf(
                                RecentPunchesCardUiState.RecentPunchUi(
                                    id = 0,
                                    punchType = PunchState.PunchTypeCode.EndBreak,
                                    time = Instant.parse("2023-01-15T12:30:00Z")
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    operationType = OperationType.PendingCorrection,
                                ),
                                RecentPunchesCardUiState.RecentPunchUi(
                                    id = 0,
                                    punchType = PunchState.PunchTypeCode.StartBreak,
                                    time = Instant.parse("2023-01-15T12:00:00Z")
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    operationType = OperationType.PendingPunch,
                                ),
                                RecentPunchesCardUiState.RecentPunchUi(
                                    id = 0,
                                    punchType = PunchState.PunchTypeCode.ClockIn,
                                    time = Instant.parse("2023-01-15T09:00:00Z")
                                        .toLocalDateTime(TimeZone.UTC).time,
                                    operationType = OperationType.Processing,
                                ),
                            ),
                        ),
                    ),

                    warningBanner = R.string.punch_offline_pending_processing_banner
                ),
                warningExpanded = false,
                onToggleWarningCard = {},
                onVoidPunch = {},
            )
        }
}
