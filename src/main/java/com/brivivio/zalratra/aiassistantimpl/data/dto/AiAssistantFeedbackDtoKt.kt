/*
 * Converts feedback and reactions between the Moshi DTO layer and the domain model. Reactions map
 * in both directions. Feedback maps only toward the domain, and the caller supplies the id of the
 * message it belongs to.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedbackReaction

internal fun AiAssistantFeedbackReactionDto.mapToDomain(): AiAssistantFeedbackReaction =
    when (this) {
        // ThumbsUp and ThumbsDown map one to one; the DTO Unknown constant falls to the else
        // branch and becomes domain Unknown.
        AiAssistantFeedbackReactionDto.ThumbsUp -> {
            AiAssistantFeedbackReaction.ThumbsUp
        }

        AiAssistantFeedbackReactionDto.ThumbsDown -> {
            AiAssistantFeedbackReaction.ThumbsDown
        }

        else -> AiAssistantFeedbackReaction.Unknown
    }

/**
 * The domain feedback is keyed by the linked message id; the DTO's own id is dropped.
 */
internal fun AiAssistantFeedbackDto.mapToDomain(linkedMessageId: String): AiAssistantFeedback {
    return AiAssistantFeedback(
        linkedMessageId = linkedMessageId,
        reaction = reaction.mapToDomain(),
        additionalText = additionalText,
        chips = chips
    )
}

internal fun AiAssistantFeedbackReaction.mapToData(): AiAssistantFeedbackReactionDto =
    when (this) {
        AiAssistantFeedbackReaction.ThumbsUp -> {
            AiAssistantFeedbackReactionDto.ThumbsUp
        }
        AiAssistantFeedbackReaction.ThumbsDown -> {
            AiAssistantFeedbackReactionDto.ThumbsDown
        }
        AiAssistantFeedbackReaction.Unknown -> {
            AiAssistantFeedbackReactionDto.Unknown
        }
    }
