package com.brivivio.zalratra.timecardmanagementimpl.presentation

/**
 * Called on isMyTimeCardView: every view other than my time card reports the supervisor role.
 */
internal fun Boolean.roleAnalyticsKeyFromView(): String = when {
    this -> Role.Employee.analyticsKey
    else -> Role.Supervisor.analyticsKey
}
