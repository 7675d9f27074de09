/*
 * Models one static text answer as a kotlinx.serialization data class carrying its IDs, text, and
 * flags for preventing a punch and sending a notification.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings decoding needs all seven keys;
 * preventPunchMessage is the only one that may be null.
 */
@Serializable
data class StaticTextAnswerDto(
    @SerialName("answerId")
    val answerId: String,
    @SerialName("legacyAnswerId")
    val legacyAnswerId: Int,
    @SerialName("shouldPreventPunch")
    val shouldPreventPunch: Boolean,
    @SerialName("preventPunchMessage")
    val preventPunchMessage: String?,
    @SerialName("shouldNotify")
    val shouldNotify: Boolean,
    @SerialName("isNotApplicable")
    val isNotApplicable: Boolean,
    @SerialName("answerText")
    val answerText: String,
)
