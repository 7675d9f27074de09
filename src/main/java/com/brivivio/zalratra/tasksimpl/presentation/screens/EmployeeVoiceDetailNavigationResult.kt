/*
 * Holds a task id and a category as a Serializable navigation result.
 */
package com.brivivio.zalratra.tasksimpl.presentation.screens

import java.io.Serializable

data class EmployeeVoiceDetailNavigationResult(
    val taskId: String,
    val category: String
) : Serializable
