/*
 * Prompt data held for the UI; every list defaults to empty.
 */
package com.brivivio.zalratra.punch.domain.model

data class PromptUi(
    val punchTypes: List<Int> = emptyList(),
    val punchTypeCodes: List<String> = emptyList(),
    val questions: List<QuestionsUi> = emptyList(),
)
