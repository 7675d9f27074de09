package com.brivivio.zalratra.timecardmanagementimpl.domain.model

/**
 * A payroll policy of the time card home, offered as a payroll policy filter option.
 */
data class PolicyType(
    val id: String,
    val name: String,
)
