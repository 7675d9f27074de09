/*
 * Groups a question list with its punch type code and number.
 */
package com.brivivio.zalratra.punch.domain.model

data class QuestionsUi(
    val punchTypeCode: PunchState.PunchTypeCode?,
    val punchType: Int?,
    val questions: List<QuestionUi>
)
