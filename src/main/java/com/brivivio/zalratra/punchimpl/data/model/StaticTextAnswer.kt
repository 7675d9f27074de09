/*
 * Immutable answer option holding its text and two IDs, with flags for blocking a punch, sending a
 * notification and marking not-applicable.
 */
package com.brivivio.zalratra.punchimpl.data.model

public data class StaticTextAnswer(
    val answerId: String,
    val legacyAnswerId: Int,
    val shouldPreventPunch: Boolean,
    val preventPunchMessage: String?,
    val shouldNotify: Boolean,
    val isNotApplicable: Boolean,
    val answerText: String,
)
