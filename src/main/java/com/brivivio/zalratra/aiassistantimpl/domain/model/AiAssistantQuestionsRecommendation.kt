/*
 * Pairs a suggested question with its reason and a date, all stored as plain strings.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

data class AiAssistantQuestionsRecommendation(
    val date: String,
    val recommendedQuestion: String,
    val recommendationReason: String,
)
