/*
 * Copies a form's title, text and task type into a step display state.
 */
@file:JvmName("StepUiStateKt")

package com.brivivio.zalratra.workflows.presentation.model

import com.brivivio.zalratra.workflows.domain.model.Form

fun Form.toUiState() = StepUiState(title = title, description = text, taskType = taskType)
