/*
 * Lists the three kinds a recommended question can have; the constants carry no extra data.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.models

enum class RecommendedQuestionType {
    Initial,
    Related,
    Autocomplete
}
