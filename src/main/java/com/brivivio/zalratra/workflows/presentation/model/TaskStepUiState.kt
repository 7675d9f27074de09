/*
 * Display state of one task step: description and status are non-null, while task type may be
 * null.
 */
package com.brivivio.zalratra.workflows.presentation.model

import com.brivivio.zalratra.workflows.domain.model.TaskStatus
import com.brivivio.zalratra.workflows.domain.model.TaskType

data class TaskStepUiState(
    val id: String,
    val taskType: TaskType?,
    val name: String,
    val description: String,
    val status: TaskStatus,
    val route: String,
)
