/*
 * Holds reusable composable lambdas for the recent punches card: a banner callout and two preview
 * contents. bannerCallout runs inside an AnimatedVisibilityScope. It turns the given string
 * resource id into text and shows it as an Info callout, padded by space_xl at the bottom and
 * sides but not the top. Both previews render RecentPunchesCard with the same two groups dated
 * "15/1/2023". One group holds a single clock-out with no operation type. The other holds end
 * break, start break and clock in, latest time first, each with a different OperationType. The
 * previews differ only in the second RecentPunchesCardUiState argument: null in one, the offline
 * pending processing string resource in the other.
 */
package com.brivivio.zalratra.punchv2impl.components.recent

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.RecentPunchesCardUiState
import kotlinx.datetime.LocalTime

/**
 * As vals of an object, each lambda is created once, on first access to the object, and every
 * caller gets the same instance. A stable lambda reference lets Compose skip recomposing callers
 * when that argument is unchanged. The previews pass false and two empty lambdas to
 * RecentPunchesCard, so whatever those lambdas are called for has no effect. Every punch passes 0
 * as its first argument. Within a group, the punches differ only in type, time (9:00, 12:00, 12:30
 * or 17:00) and operation type.
 */
internal object ComposableSingletonsRecentPunchesCard {
    // Info callout showing the banner text of the given string resource
    val bannerCallout: @Composable AnimatedVisibilityScope.(Int) -> Unit = { resId ->
        PctyCallout(
            text = stringResource(resId),
            type = CalloutType.Info,
            modifier = Modifier.padding(
                bottom = spacing.space_xl,
                start = spacing.space_xl,
                end = spacing.space_xl
            )
        )
    }

    // Preview content without a banner
    val recentPunchesCardPreview: @Composable () -> Unit = {
        RecentPunchesCard(
            RecentPunchesCardUiState(
                listOf(
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        "100/200/300",
                        "15/1/2023",
                        listOf(
                            RecentPunchesCardUiState.RecentPunchUi(0, PunchType.ClockOut, LocalTime(17, 0), null)
                        )
                    ),
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        "100/200/400",
                        "15/1/2023",
                        listOf(
                            RecentPunchesCardUiState.RecentPunchUi(0, PunchType.EndBreak, LocalTime(12, 30), OperationType.PendingCorrection),
                            RecentPunchesCardUiState.RecentPunchUi(0, PunchType.StartBreak, LocalTime(12, 0), OperationType.PendingPunch),
                            RecentPunchesCardUiState.RecentPunchUi(0, PunchType.ClockIn, LocalTime(9, 0), OperationType.Processing)
                        )
                    )
                ),
                null
            ),
            false,
            {},
            {}
        )
    }

    // Preview content with the offline pending processing banner
    val recentPunchesCardPendingBannerPreview: @Composable () -> Unit = {
        RecentPunchesCard(
            RecentPunchesCardUiState(
                listOf(
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        "100/200/300",
                        "15/1/2023",
                        listOf(
                            RecentPunchesCardUiState.RecentPunchUi(0, PunchType.ClockOut, LocalTime(17, 0), null)
                        )
                    ),
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        "100/200/400",
                        "15/1/2023",
                        listOf(
                            RecentPunchesCardUiState.RecentPunchUi(0, PunchType.EndBreak, LocalTime(12, 30), OperationType.PendingCorrection),
                            RecentPunchesCardUiState.RecentPunchUi(0, PunchType.StartBreak, LocalTime(12, 0), OperationType.PendingPunch),
                            RecentPunchesCardUiState.RecentPunchUi(0, PunchType.ClockIn, LocalTime(9, 0), OperationType.Processing)
                        )
                    )
                ),
                R.string.punch_offline_pending_processing_banner
            ),
            false,
            {},
            {}
        )
    }
}
