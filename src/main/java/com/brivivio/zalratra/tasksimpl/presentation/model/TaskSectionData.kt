/*
 * Groups task rows under one priority, with a count kept as its own field.
 */
package com.brivivio.zalratra.tasksimpl.presentation.model

data class TaskSectionData(
    val taskPriority: TaskUiPriority,
    val count: Int,
    val items: List<TaskItemUiData>,
)
