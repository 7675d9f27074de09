/*
 * Holds one task's display data; link and dueDate are nullable and may be absent.
 */
package com.brivivio.zalratra.workflows.domain.model

import kotlinx.datetime.Instant

data class Task(
    val experienceId: String,
    val name: String,
    val description: String,
    val assignedBy: String,
    val link: String?,
    val dueDate: Instant?
)
