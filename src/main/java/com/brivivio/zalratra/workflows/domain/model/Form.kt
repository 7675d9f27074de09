/*
 * Immutable form description where text defaults to null and title and task type are required.
 */
package com.brivivio.zalratra.workflows.domain.model

data class Form(
    val title: String,
    val text: String? = null,
    val taskType: TaskType
)
