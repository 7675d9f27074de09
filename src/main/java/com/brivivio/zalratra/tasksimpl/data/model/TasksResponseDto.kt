package com.brivivio.zalratra.tasksimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reads the capitalised "Items" key; a missing or null list fails parsing.
 */
@JsonClass(generateAdapter = true)
internal data class TasksResponseDto(@Json(name = "Items") val data: List<TaskResponseItemDto>)
