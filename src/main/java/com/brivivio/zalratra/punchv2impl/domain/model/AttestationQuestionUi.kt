/*
 * Describes one attestation question for the screen: its ids, punch type, text, lock state and the
 * static answers offered.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType

data class AttestationQuestionUi(
    val id: String,
    val legacyId: Int,
    val promptId: String?,
    val isLocked: Boolean,
    val questionPunchType: PunchType,
    val questionText: String,
    val isNotApplicableAnswerEnabled: Boolean,
    val staticTextAnswers: List<StaticTextAnswerUi>,
)
