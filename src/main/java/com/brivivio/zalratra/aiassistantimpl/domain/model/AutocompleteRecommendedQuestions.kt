/*
 * Wraps a list of suggested question strings, and that list may be empty.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.model

data class AutocompleteRecommendedQuestions(
    val recommendedQuestions: List<String>,
)
