/*
 * Groups task items under one priority; count is a separate field rather than computed from items.
 */
package com.brivivio.zalratra.homepresentation.model

data class TaskSectionData(
    val taskType: TaskPriority,
    val count: Int,
    val items: List<TaskItemData>,
)
