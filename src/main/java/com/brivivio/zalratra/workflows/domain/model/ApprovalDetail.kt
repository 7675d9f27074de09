/*
 * Holds the full view of one approval: who completed it, who it targets, its workflow step and the
 * approvers in its flow.
 */
package com.brivivio.zalratra.workflows.domain.model

import kotlinx.datetime.Instant

data class ApprovalDetail(
    val id: Long,
    val name: String,
    val completedBy: Employee,
    val targetEmployee: Employee,
    val workflowName: String,
    val stepName: String,
    val stepDescription: String,
    val dueDate: Instant?,
    val completedDate: Instant?,
    val taskSteps: List<TaskStep>,
    val approvalFlow: ApprovalFlow,
) {
    data class ApprovalFlow(
        val created: Instant?,
        val approvers: List<Approver>,
    )

    /**
     * Approver ids are strings, unlike the numeric approval id.
     */
    data class Approver(
        val name: String,
        val id: String,
        val companyId: String,
        val approvalStatus: ApprovalStatus,
    )
}
