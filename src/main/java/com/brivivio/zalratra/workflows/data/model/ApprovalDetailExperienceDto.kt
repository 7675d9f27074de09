/*
 * Models one experience in an approval detail response: its id, name, step group and task steps.
 * Of these, only dueDate may be null, and it is kept as a raw string.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApprovalDetailExperienceDto(
    @Json(name = "experienceId")
    val experienceId: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "dueDate")
    val dueDate: String?,
    @Json(name = "stepGroupId")
    val stepGroupId: String,
    @Json(name = "steps")
    val steps: List<TaskStepDto>,
)
