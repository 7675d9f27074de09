/*
 * Maps a related-question response to the shared domain recommendation type.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionsRecommendation

/**
 * recommendationId is stored as recommendedQuestion, so both response kinds produce the same
 * domain model.
 */
internal fun AiAssistantRelatedQuestionsResponseDto.mapToDomain(): AiAssistantQuestionsRecommendation = AiAssistantQuestionsRecommendation(
    date = date,
    recommendedQuestion = recommendationId,
    recommendationReason = recommendationReason
)
