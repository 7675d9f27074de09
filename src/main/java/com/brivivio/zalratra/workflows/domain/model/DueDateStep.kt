/*
 * Immutable pairing of a step id with a due instant that may be null.
 */
package com.brivivio.zalratra.workflows.domain.model

import kotlinx.datetime.Instant

data class DueDateStep(
    val id: String,
    val dueDate: Instant?,
)
