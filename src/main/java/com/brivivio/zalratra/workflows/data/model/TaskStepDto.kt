/*
 * Moshi-parsed shape of one workflow task step. It holds the step's ids, its parent workflow and
 * step group, its status and dates, and the assigned and target employees.
 */
package com.brivivio.zalratra.workflows.data.model

import com.brivivio.zalratra.workflows.domain.model.TaskStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskStepDto(
    @Json(name = "stepId")
    val stepId: String,
    @Json(name = "taskType")
    val taskType: String,
    @Json(name = "workflowName")
    val workflowName: String,
    @Json(name = "workflowStepGroupId")
    val workflowStepGroupId: String,
    @Json(name = "workflowStepGroupName")
    val workflowStepGroupName: String,
    @Json(name = "workflowStepGroupDescription")
    val workflowStepGroupDescription: String,
    @Json(name = "completedDateUtc")
    val completedDateUtc: String?,
    @Json(name = "status")
    val status: TaskStatus,
    @Json(name = "dueDate")
    val dueDate: String?,
    @Json(name = "route")
    val route: String?,
    @Json(name = "assignedToEmployee")
    val assignedToEmployee: EmployeeDto,
    @Json(name = "targetEmployee")
    val targetEmployee: EmployeeDto
)
