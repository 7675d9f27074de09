/*
 * Wraps the task records returned as one response; the list may be empty.
 */
package com.brivivio.zalratra.homedata.model

data class TasksResponse(
    val items: List<TaskItemResponse>
)
