/*
 * Bundles a task's id and name, two Employee records, a note and its TaskStep list.
 */
package com.brivivio.zalratra.workflows.domain.model

data class TaskDetail(
    val id: String,
    val name: String,
    val completedBy: Employee,
    val targetEmployee: Employee,
    val workflowDetail: String,
    val note: String,
    val taskSteps: List<TaskStep>
)
