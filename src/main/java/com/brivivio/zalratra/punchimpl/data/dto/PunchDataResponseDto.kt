/*
 * Decodes a punch data response, reading the punch state from the JSON key punchData.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only correctionSettings may be missing from input; the other nullable fields still need a value,
 * even null.
 */
@Serializable
data class PunchDataResponseDto(
    @SerialName("punchData") val punch: PunchStateResponseDto,
    val policy: MobilePolicyResponseDto,
    val attestationQuestions: List<AttestationQuestionDto>?,
    val correctionSettings: PunchTimeCardCorrectionSettingsDto? = null,
    val attestationConfig: AttestationConfigDto?,
)
