/*
 * Names the six states a time card work day can be in.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

internal enum class WorkDayState {
    Approved,
    Empty,
    Correction,
    Error,
    PendingApproval,
    PayType,
}
