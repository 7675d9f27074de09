/*
 * Lists the states of a pay period. analyticsValue maps each one to a string.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

enum class PayPeriodStatus {
    Approved,
    RequiresApproval,
    PendingApproval,
    Empty,
    Unknown,
}
