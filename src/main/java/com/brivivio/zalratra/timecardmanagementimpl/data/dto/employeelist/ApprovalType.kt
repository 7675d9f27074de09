/*
 * Pairs each of the two approval kinds with a fixed dotted relation string.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

internal enum class ApprovalType(val relation: String) {
    TimeEntries(relation = "approvals.timeEntries"),
    Adjustments(relation = "approvals.adjustments");
}
