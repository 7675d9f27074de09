/*
 * Converts a parsed session into its domain model.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSession
import kotlinx.datetime.Instant

internal fun AiAssistantSessionDto.mapToDomain(): AiAssistantSession {
    // A null active becomes false, and updatedAt is read as epoch milliseconds while createdAt
    // passes through unchanged. flatMap joins each message's mapped list in order.
    return AiAssistantSession(
        id = id,
        title = title,
        isActive = active ?: false,
        revision = revision,
        createdAt = createdAt,
        updatedAt = Instant.fromEpochMilliseconds(updatedAt),
        userSession = userSession,
        userContext = userContext.mapToDomain(),
        conversation = conversation.flatMap { it.mapToDomain() }
    )
}
