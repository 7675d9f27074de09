/*
 * Holds one fixed-text answer: two ids, flags for preventing a punch, notifying and
 * not-applicable, and its text.
 */
package com.brivivio.zalratra.punchv2impl.data.model

data class StaticTextAnswer(
    val answerId: String,
    val legacyAnswerId: Int,
    val shouldPreventPunch: Boolean,
    val preventPunchMessage: String?,
    val shouldNotify: Boolean,
    val isNotApplicable: Boolean,
    val answerText: String,
)
