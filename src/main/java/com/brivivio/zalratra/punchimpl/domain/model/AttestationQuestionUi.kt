/*
 * Holds one attestation question ready for display, with its punch type, lock state, optional
 * prompt reference and the static answers offered.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.domain.model.PunchType

data class AttestationQuestionUi(
    val id: String,
    val legacyId: Int,
    val promptId: String?,
    val isLocked: Boolean,
    val questionPunchType: PunchType,
    val questionText: String,
    val isNotApplicableAnswerEnabled: Boolean,
    val staticTextAnswers: List<StaticTextAnswerUi>
)
