/*
 * Converts a recommendation DTO into the domain recommendation.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionsRecommendation

/**
 * Each of the three values is passed through without parsing, so date stays the string exactly as
 * received.
 */
internal fun AiAssistantQuestionsRecommendationDto.mapToDomain(): AiAssistantQuestionsRecommendation =
    AiAssistantQuestionsRecommendation(
        date = date,
        recommendedQuestion = recommendedQuestion,
        recommendationReason = recommendationReason
    )
