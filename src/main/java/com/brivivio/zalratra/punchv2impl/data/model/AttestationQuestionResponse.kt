/*
 * Describes an attestation question: its ids, lock state, origin, punch type and text, whether a
 * not-applicable answer is allowed, and its lists of static and dynamic answers.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType

/**
 * No field here has a default, and only promptId and questionEmployeeAssignment are nullable, so
 * every other value must be supplied.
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
    val dynamicAnswers: List<DynamicAnswer>
)
