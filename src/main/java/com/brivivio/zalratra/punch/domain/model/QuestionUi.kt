/*
 * Holds one question's text, IDs, selected answer and answer options.
 */
package com.brivivio.zalratra.punch.domain.model

data class QuestionUi(
    val questionText: String?,
    val selectedAnswerId: Int?,
    val questionId: Int?,
    val answers: List<AnswersUi>,
)
