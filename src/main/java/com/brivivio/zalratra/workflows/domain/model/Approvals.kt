/*
 * Pairs an overall totalCount with the approval rows held, each identified by experienceId.
 */
package com.brivivio.zalratra.workflows.domain.model

data class Approvals(
    val totalCount: Int,
    val data: List<ApprovalItem>) {
    data class ApprovalItem(
        val experienceId: Long,
        val workflowName: String,
        val employeeNameWithId: String
    )
}
