/*
 * Keeps reusable composable lambdas for the recent punches card. Two of them render
 * RecentPunchesCard with the same sample punches and differ only in the second argument of the
 * state. The third shows a string resource as an info callout. Because they are properties of an
 * object, each lambda is created once and shared by every caller.
 */
package com.brivivio.zalratra.punchimpl.components.recent

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.RecentPunchesCardUiState

import kotlinx.datetime.LocalTime

/**
 * The "all" entry silences every warning for this object, including the naming rules that its
 * numeric property names would otherwise trigger.
 */
@Suppress("TopLevelPropertyNaming", "all")
object ComposableSingletonsRecentPunchesCard {
  /**
   * The sample state has null as its second argument. The first group holds one clock-out at 17:00
   * with no operation type. The second group lists end break at 12:30, start break at 12:00 and
   * clock in at 9:00, latest first, each with a different OperationType: pending correction,
   * pending punch and processing.
   */
  internal val lambda1850102344: @Composable () -> Unit = @Composable {
    // Every sample punch passes 0 as its first argument, so the entries differ only by type, time
    // and operation type. isUpdating is false and both view callbacks do nothing.
    RecentPunchesCard(
            uiState = RecentPunchesCardUiState(
                listOf(
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        "100/200/300",
                        "15/1/2023",
                        listOf(
                            RecentPunchesCardUiState.RecentPunchUi(0, PunchType.ClockOut, LocalTime(17, 0), null),
                        ),
                    ),
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        "100/200/400",
                        "15/1/2023",
                        listOf(
                            RecentPunchesCardUiState.RecentPunchUi(
                                0, PunchType.EndBreak, LocalTime(12, 30), OperationType.PendingCorrection
                            ),
                            RecentPunchesCardUiState.RecentPunchUi(
                                0, PunchType.StartBreak, LocalTime(12, 0), OperationType.PendingPunch
                            ),
                            RecentPunchesCardUiState.RecentPunchUi(
                                0, PunchType.ClockIn, LocalTime(9, 0), OperationType.Processing
                            ),
                        ),
                    ),
                ),
                null,
            ),
            isUpdating = false,
            onViewErrorsClick = {},
            onViewActivityClick = {},
        )
  }

  /**
   * Uses the same groups and punches as the lambda above, but passes the resource id
   * punch_offline_pending_processing_banner instead of null as the second argument of the state.
   */
  internal val lambda83883246: @Composable () -> Unit = @Composable {
    RecentPunchesCard(
            uiState = RecentPunchesCardUiState(
                listOf(
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        "100/200/300",
                        "15/1/2023",
                        listOf(
                            RecentPunchesCardUiState.RecentPunchUi(0, PunchType.ClockOut, LocalTime(17, 0), null),
                        ),
                    ),
                    RecentPunchesCardUiState.RecentPunchGroupUi(
                        "100/200/400",
                        "15/1/2023",
                        listOf(
                            RecentPunchesCardUiState.RecentPunchUi(
                                0, PunchType.EndBreak, LocalTime(12, 30), OperationType.PendingCorrection
                            ),
                            RecentPunchesCardUiState.RecentPunchUi(
                                0, PunchType.StartBreak, LocalTime(12, 0), OperationType.PendingPunch
                            ),
                            RecentPunchesCardUiState.RecentPunchUi(
                                0, PunchType.ClockIn, LocalTime(9, 0), OperationType.Processing
                            ),
                        ),
                    ),
                ),
                R.string.punch_offline_pending_processing_banner
            ),
            isUpdating = false,
            onViewErrorsClick = {},
            onViewActivityClick = {}
        )
  }

  /**
   * Takes a string resource id and resolves it with stringResource, which throws if the id does
   * not exist. The text is shown as an Info callout padded by space_xl at start, end and bottom,
   * with no top padding. The AnimatedVisibilityScope receiver is never used, so the callout looks
   * the same at every animation state.
   */
  internal val lambda1962671922: @Composable AnimatedVisibilityScope.(Int) -> Unit = @Composable { messageResourceId ->
      PctyCallout(
          text = stringResource(id = messageResourceId),
          type = CalloutType.Info,
          modifier = Modifier
              .padding(
                  start = spacing.space_xl,
                  end = spacing.space_xl,
                  bottom = spacing.space_xl
              )
      )
  }
}
