/*
 * Names the statuses a single day can have; it holds no data or behavior.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.singleday

internal enum class DayStatus {
    Error,
    Correction,
    Approved,
    Filled,
    Empty,
    OutOfPeriod,
    Scheduled,
    PendingApproval,
    PayType,
}
