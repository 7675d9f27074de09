/*
 * Carries one static text answer: two IDs, its text, and flags for blocking punches (with an
 * optional message) or notifying.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

data class StaticTextAnswerUi(
    val answerId: String,
    val legacyAnswerId: Int,
    val shouldPreventPunch: Boolean,
    val preventPunchMessage: String?,
    val shouldNotify: Boolean,
    val isNotApplicable: Boolean,
    val answerText: String,
)
