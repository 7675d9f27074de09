/*
 * Builds an outgoing question with a fresh random id, zero timestamp, and no sources or feedback.
 */
@file:JvmName("AiAssistantMessageKt")

package com.brivivio.zalratra.aiassistantimpl.domain.model

import java.util.UUID

internal fun getUserQuestionAiAssistantMessage(questionText: String) = AiAssistantMessage(
    id = UUID.randomUUID().toString(),
    type = AiAssistantMessageType.Question,
    text = questionText,
    timestamp = 0L,
    sources = emptyList(),
    feedback = null,
)
