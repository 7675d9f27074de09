/*
 * Holds one task summary read from JSON through a Moshi-generated adapter.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only link and dueDate may be absent or null; any other missing field makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class TaskDto(
    @Json(name = "experienceId") val experienceId: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "assignedBy") val assignedBy: String,
    @Json(name = "link") val link: String?,
    @Json(name = "dueDate") val dueDate: String?,
)
