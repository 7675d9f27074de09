/*
 * Holds the user's reaction to one message, with optional comment text and chip labels.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

data class AiAssistantFeedback(
    val linkedMessageId: String,
    val reaction: AiAssistantFeedbackReaction,
    val additionalText: String?,
    val chips: List<String>?
) {
    /**
     * The id is derived from the message id, so each message has at most one feedback id.
     */
    val id: String = "feedback-for-$linkedMessageId"
}
