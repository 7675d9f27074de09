/*
 * Holds one fixed-text answer; every JSON key is required when decoding, because no property has a
 * default, including the nullable preventPunchMessage.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class StaticTextAnswerDto(
    val answerId : String,
    val legacyAnswerId : Int,
    val shouldPreventPunch : Boolean,
    val preventPunchMessage : String?,
    val shouldNotify : Boolean,
    val isNotApplicable : Boolean,
    val answerText : String
)
