package com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging

/**
 * Whether the logged action approves something or unapproves something.
 */
enum class TimeCardLogApprovalType {
    Approving,
    Unapproving,
}
