/*
 * Maps message and source DTOs to domain models. One message DTO becomes one or two domain
 * messages. The first is always the message itself. A synthetic AdditionalFeedback entry follows
 * it only when the message carries feedback with neither text nor chips and its type is neither
 * question nor Unknown.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessageType
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource
import com.brivivio.zalratra.aiassistantimpl.domain.model.SourceType

/**
 * if some feedback is provided do not show it again.
 */
internal fun AiAssistantFeedbackDto.canShowAdditionalFeedback(): Boolean {
    // Returns true only when both are null or empty: additionalText null with chips [] gives true,
    // while any text or any chip gives false.
    return additionalText.isNullOrEmpty() && chips.isNullOrEmpty()
}

internal fun AiAssistantMessageTypeDto.mapToDomain(): AiAssistantMessageType {
    // Question and Answer map directly; Unknown reaches the else branch and becomes domain
    // Unknown.
    return when (this) {
        AiAssistantMessageTypeDto.Question -> AiAssistantMessageType.Question
        AiAssistantMessageTypeDto.Answer -> AiAssistantMessageType.Answer
        else -> AiAssistantMessageType.Unknown
    }
}

/**
 * Skips the additional feedback message for `question` and Unknown messages.
 */
internal fun AiAssistantMessageDto.mapToDomain(): List<AiAssistantMessage> {
    // listOfNotNull drops the second entry when the condition yields null, so the list holds one
    // or two items with the original first.
    return listOfNotNull(
        AiAssistantMessage(
            id = id,
            type = type.mapToDomain(),
            text = text,
            timestamp = timestamp,
            sources = sources.map { it.mapToDomain() },
            feedback = feedback?.mapToDomain(linkedMessageId = id)
        ),
        if (feedback?.canShowAdditionalFeedback() == true &&
            type != AiAssistantMessageTypeDto.Question &&
            type != AiAssistantMessageTypeDto.Unknown
        ) {
            // The entry gets the id "feedback-for-" plus the message id, so "m1" becomes
            // "feedback-for-m1". It copies the text, timestamp and sources, and its feedback stays
            // linked to the original id. The == true check rules out null feedback in this branch.
            AiAssistantMessage(
                id = "feedback-for-$id",
                type = AiAssistantMessageType.AdditionalFeedback,
                text = text,
                timestamp = timestamp,
                sources = sources.map { it.mapToDomain() },
                feedback = feedback.mapToDomain(linkedMessageId = id)
            )
        } else null
    )
}

internal fun SourceTypeDto.mapToDomain(): SourceType {
    return when (this) {
        SourceTypeDto.Peak -> SourceType.Peak
        SourceTypeDto.ContentResource -> SourceType.ContentResource
        SourceTypeDto.Compliance -> SourceType.Compliance
        SourceTypeDto.Unknown -> SourceType.Unknown
    }
}

internal fun AiAssistantSourceDto.mapToDomain(): AiAssistantSource {
    // Arguments are positional, so their order must match the AiAssistantSource constructor; null
    // pages become an empty list.
    return AiAssistantSource(
        id,
        type.mapToDomain(),
        title,
        url,
        pages ?: emptyList(),
        resourceId
    )
}
