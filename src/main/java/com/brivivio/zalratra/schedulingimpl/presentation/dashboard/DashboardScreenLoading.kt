/*
 * Builds the dashboard loading placeholder by reusing DashboardContent inside a ShimmerProvider
 * that is always loading. It gets a contract that does nothing and a fixed Loaded state.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit

import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider

@Composable
fun DashboardScreenLoading() {
    // Draws the real dashboard content from an empty loaded state under a shimmer, so the
    // placeholder keeps the loaded layout.
    ShimmerProvider(isLoading = true) {
        DashboardContent(
            contract = object : DashboardContentContract {
                override fun onRefresh() = Unit
                override fun onMyScheduleClick() = Unit
                override fun onAvailabilityClick() = Unit
                override fun onAvailableShiftsClick() = Unit
                override fun onShiftRequestsClick() = Unit
                override fun onNextShiftClick(shiftId: String) = Unit
            },
            loaded = DashboardStateHandler.UiState.Loaded(
                isRefreshing = false,
                nextShift = DashboardStateHandler.UiState.Loaded.NextShiftUiState.Hidden,
                summary = DashboardStateHandler.UiState.Loaded.MyScheduleUiState(
                    currentPayPeriodDuration = EventDuration(0.0, EventDurationUnit.Hours),
                    nextPayPeriodDuration = EventDuration(0.0, EventDurationUnit.Hours),
                ),
                shiftRequestCount = null,
                showAvailableShifts = false,
                showAvailability = false,
            ),
        )
    }
}
