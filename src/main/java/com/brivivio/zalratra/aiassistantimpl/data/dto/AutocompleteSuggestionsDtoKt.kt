/*
 * Maps the parsed suggestions DTO to its domain model, passing the question list through
 * unchanged.
 */
@file:JvmName("AutocompleteSuggestionsDtoKt")

package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.AutocompleteRecommendedQuestions

internal fun AutocompleteSuggestionsDto.toDomain() = AutocompleteRecommendedQuestions(
    recommendedQuestions = recommendedQuestions
)
