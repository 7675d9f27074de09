package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punch.domain.model.PunchType

/**
 * Unlike the adjustment models, every field here except promptId and questionEmployeeAssignment is
 * required, with no defaults.
 */
data class AttestationQuestionResponse(
    val id: String,
    val legacyId: Int,
    val promptId: String?,
    val questionEmployeeAssignment: QuestionEmployeeAssignment?,
    val isLocked: Boolean,
    val questionOriginType: String,
    val questionPunchType: PunchType,
    val questionText: String,
    val isNotApplicableAnswerEnabled: Boolean,
    val staticTextAnswers: List<StaticTextAnswer>,
    val dynamicAnswers: List<DynamicAnswer>,
)
