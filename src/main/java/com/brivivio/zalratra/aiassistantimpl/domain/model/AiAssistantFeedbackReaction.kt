/*
 * Reaction values, with Unknown matching neither thumbs check.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

enum class AiAssistantFeedbackReaction {
    ThumbsUp,
    ThumbsDown,
    Unknown;

    fun isThumbsUp(): Boolean = this == ThumbsUp

    fun isThumbsDown(): Boolean = this == ThumbsDown
}
