/*
 * Lists the states an approver's decision can take in ApprovalDetail.
 */
package com.brivivio.zalratra.workflows.domain.model

enum class ApprovalStatus {
    Pending,
    Approved,
    Completed,
}
