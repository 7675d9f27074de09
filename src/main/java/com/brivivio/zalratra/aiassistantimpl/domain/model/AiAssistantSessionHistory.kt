/*
 * Summarises a session by its id, optional title and last update instant.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

import kotlinx.datetime.Instant

data class AiAssistantSessionHistory(
    val id: String,
    val title: String?,
    val updatedAt: Instant,
)
