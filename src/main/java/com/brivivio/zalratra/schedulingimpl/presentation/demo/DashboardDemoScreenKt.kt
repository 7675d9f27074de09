/*
 * Builds a demo dashboard as a composable lambda that lays out the dashboard cards in a padded,
 * scrolling column inside a pull-to-refresh container. The cards get their states from PreviewData
 * or from literals, and each click handler is empty. Refreshing is simulated by a remembered
 * callback that launches a coroutine in the composition's scope. That coroutine sets a local flag,
 * waits, then clears it, and this flag alone drives the refresh indicator.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.demo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.schedulingimpl.presentation.components.ZestPullToRefresh
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.Availability
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.MySchedule
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.NextShift
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.OpenShifts
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.ShiftApprovals
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.TeamSchedule
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object DashboardDemoScreenKt {
    /**
     * Demo content for the dashboard. Pull to refresh simulates a three second reload.
     */
    val dashboardDemoContent: @Composable BoxScope.() -> Unit = {
        var isDemoRefreshing by remember { mutableStateOf(false) }

        val scope = rememberCoroutineScope()
        val refresh: () -> Unit = remember(scope) {
            {
                // Each pull launches a separate coroutine, and the callback is remembered against
                // the scope so it is rebuilt only if the scope changes. Because the scope belongs
                // to the composition, leaving it cancels any pending delay.
                scope.launch {
                    // The flag is set before the wait so ZestPullToRefresh shows its indicator for
                    // the whole delay.
                    isDemoRefreshing = true
                    delay(3000L)
                    // Clearing the flag hides the indicator; the cards read fixed data, so nothing
                    // else changes after the reload.
                    isDemoRefreshing = false
                }
            }
        }

        ZestPullToRefresh(
            isRefreshing = isDemoRefreshing,
            onRefresh = refresh,
        ) {
            // Padding comes before verticalScroll, so the horizontal inset stays put while the
            // content scrolls, and spacedBy puts space_xl between every pair of children, the
            // trailing Spacer included.
            Column(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            ) {
                // The first card gets an extra space_xs above it, because spacedBy adds no gap
                // before the first child.
                NextShift(
                    state = PreviewData.nextShift,
                    onNextShiftClick = {},
                    modifier = Modifier.padding(top = spacing.space_xs),
                )
                MySchedule(
                    state = PreviewData.mySchedule,
                    onMyScheduleClick = {},
                )
                TeamSchedule(
                    upcomingDays = PreviewData.users,
                    onTeamScheduleClick = {},
                )
                // These counts are constants rather than PreviewData values, so the cards always
                // show 2 approvals and 4 open shifts.
                ShiftApprovals(
                    approvals = 2,
                    onShiftApprovalsClick = {},
                )
                // areShiftsLoading stays true regardless of isDemoRefreshing, so a pull never
                // changes this card's loading argument.
                OpenShifts(
                    shiftsAvailable = 4,
                    areShiftsLoading = true,
                    onOpenShiftsClick = {},
                    onOpenShiftsOptionsClick = {},
                )
                Availability(
                    onAvailabilityClick = {},
                )

                // With spacedBy, this Spacer leaves 2 × space_xl below Availability: the gap
                // before it plus its own height.
                Spacer(modifier = Modifier.height(spacing.space_xl))
            }
        }
    }
}
