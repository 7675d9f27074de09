package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider

@Composable
fun DashboardScreenLoading() {
    // Draws the real entry list from a default DashboardUiState under a shimmer, so the
    // placeholder keeps the loaded layout.
    ShimmerProvider(isShimmering = true) {
        DashboardEntryList(
            contract = object : DashboardContentContract {
                override fun onRefresh() = Unit
                override fun onMyScheduleClick() = Unit
                override fun onAvailabilityClick() = Unit
                override fun onAvailableShiftsClick() = Unit
                override fun onShiftRequestsClick() = Unit
                override fun onNextShiftClick(shiftId: String) = Unit
            },
            state = DashboardUiState()
        )
    }
}
