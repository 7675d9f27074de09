/*
 * Describes one task step, where taskType may be null but status cannot.
 */
package com.brivivio.zalratra.workflows.domain.model

data class TaskStep(
    val id: String,
    val taskType: TaskType?,
    val name: String,
    val description: String,
    val status: TaskStatus,
    val route: String
)
