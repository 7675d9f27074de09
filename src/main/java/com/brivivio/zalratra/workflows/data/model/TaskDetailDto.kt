/*
 * Maps a task's detail JSON, with the completing and target employees and its steps, into a Moshi
 * model.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null, so the generated adapter rejects JSON missing any field.
 */
@JsonClass(generateAdapter = true)
data class TaskDetailDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "completedBy") val completedBy: EmployeeDto,
    @Json(name = "targetEmployee") val targetEmployee: EmployeeDto,
    @Json(name = "workflowDetail") val workflowDetail: String,
    @Json(name = "note") val note: String,
    @Json(name = "taskSteps") val taskSteps: List<TaskStepDto>,
)
