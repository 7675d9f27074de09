/*
 * Bundles an optional shift, a pay-period summary, an optional count and two flags.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model.dashboard

import com.brivivio.zalratra.schedulingimpl.domain.model.Shift

data class Dashboard(
    val shift: Shift?,
    val summary: DashboardSummary,
    val shiftRequestCount: Int?,
    val showAvailableShifts: Boolean,
    val showAvailability: Boolean
)
