package com.brivivio.zalratra.timecardmanagementimpl.presentation

/**
 * Every view other than my time card reports the supervisor role.
 */
internal fun roleAnalyticsKeyFromView(
    isMyTimeCardView: Boolean,
): String = when {
    isMyTimeCardView -> Role.Employee.analyticsKey
    else -> Role.Supervisor.analyticsKey
}
