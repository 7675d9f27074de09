/*
 * Serializable challenge question; its id and answer may be null, but its text is required.
 */
package com.brivivio.zalratra.securitysettingsimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChallengeQuestionResponseDto(
    val questionId: String?,
    val answer: String?,
    val questionText: String
)
