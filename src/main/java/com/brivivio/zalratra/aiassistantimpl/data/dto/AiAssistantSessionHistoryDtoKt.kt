/*
 * Converts a session summary to its domain form, reading updatedAt as epoch milliseconds, so 1000
 * becomes one second after the Unix epoch.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSessionHistory
import kotlinx.datetime.Instant

internal fun AiAssistantSessionHistoryDto.mapToDomain(): AiAssistantSessionHistory {
    return AiAssistantSessionHistory(
        id = id,
        title = title,
        updatedAt = Instant.fromEpochMilliseconds(updatedAt)
    )
}
