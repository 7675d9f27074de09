/*
 * Message kinds; only Question and Answer map to user or bot roles.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

enum class AiAssistantMessageType {
    Question,
    Answer,
    AdditionalFeedback,
    Unknown,
}
