/*
 * Holds one answer's text, string and integer ids, and its punch-blocking, notify and
 * not-applicable flags.
 */
package com.brivivio.zalratra.punchimpl.domain.model

data class StaticTextAnswerUi(
    val answerId: String,
    val legacyAnswerId: Int,
    val shouldPreventPunch: Boolean,
    val preventPunchMessage: String?,
    val shouldNotify: Boolean,
    val isNotApplicable: Boolean,
    val answerText: String
)
