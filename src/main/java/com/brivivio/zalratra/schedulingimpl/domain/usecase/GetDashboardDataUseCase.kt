/*
 * Exposes dashboard data as a nullable StateFlow, so readers see either the latest value or null.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

import com.brivivio.zalratra.schedulingimpl.domain.model.dashboard.Dashboard
import kotlinx.coroutines.flow.StateFlow

interface GetDashboardDataUseCase {
    val dashboardData: StateFlow<Dashboard?>
}
