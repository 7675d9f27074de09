package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One action the user may take on a task, such as "approve"; its type is matched against
 * TaskItemAction when mapped.
 */
@JsonClass(generateAdapter = true)
data class TaskActionDto(
    @Json(name = "type") val type: String,
)
