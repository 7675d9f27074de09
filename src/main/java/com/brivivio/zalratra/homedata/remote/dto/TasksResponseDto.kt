/*
 * Wraps the task list, which the JSON carries under the capitalised key "Items".
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TasksResponseDto(
    @Json(name = "Items") val data: List<TaskResponseItemDto>
)
