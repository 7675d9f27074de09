/*
 * Builds the dashboard's loading layout from mock-data sections, so the screen keeps its structure
 * while real data loads. The ColumnScope lambda stacks these sections, and the loading screen
 * lambda passes that content to DashboardContentWrapper.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.Availability
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.MyScheduleWithMockData
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.NextShiftWithMockData
import com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard.OpenShiftsWithMockData

/**
 * Call order sets the vertical order in the column; Availability receives an empty lambda as its
 * argument.
 */
internal val dashboardLoadingContent: @Composable ColumnScope.() -> Unit = {
	NextShiftWithMockData()
  MyScheduleWithMockData()
  OpenShiftsWithMockData()
  Availability({})
}

internal val dashboardLoadingScreen: @Composable (Boolean) -> Unit = {
	DashboardContentWrapper(dashboardLoadingContent)
}
