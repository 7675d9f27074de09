/*
 * Wraps the task list that the JSON carries under eventTaskList.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TasksDto(
    @Json(name = "eventTaskList")
    val tasks: List<TaskDto>
)
