/*
 * Calendar statuses. Each value maps to a label and a tag style in PctyStatusTag.kt.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.statustag

enum class StatusTagType {
    Pending,
    Declined,
    Canceled,
    PendingApproval,
    Denied,
    Approved,
    Accepted,
    Filled,
    Expired,
    Taken,
    Partial,
}
