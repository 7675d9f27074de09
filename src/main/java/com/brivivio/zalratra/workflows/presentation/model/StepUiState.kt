/*
 * Display state of a form step, whose description and task type may be absent.
 */
package com.brivivio.zalratra.workflows.presentation.model

import com.brivivio.zalratra.workflows.domain.model.TaskType

data class StepUiState(
    val title: String,
    val description: String?,
    val taskType: TaskType?,
)
