/*
 * Copies task step fields one to one into display state, for a single step or a whole list. List
 * order is kept, and an empty list maps to an empty list.
 */
@file:JvmName("TaskStepUiStateKt")

package com.brivivio.zalratra.workflows.presentation.model

import com.brivivio.zalratra.workflows.domain.model.TaskStep

fun TaskStep.toUiState() =
    TaskStepUiState(
        id = id,
        taskType = taskType,
        name = name,
        description = description,
        status = status,
        route = route,
    )

fun List<TaskStep>.toUiState(): List<TaskStepUiState> = map { it.toUiState() }
