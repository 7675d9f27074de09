/*
 * Serializable response that bundles punch state, mobile policy, and optional attestation and
 * correction settings.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only correctionSettings has a default value of null, and punch maps to the serialized key
 * punchData.
 */
@Serializable
data class PunchDataResponseDto(
    @SerialName("punchData")
    val punch: PunchStateResponseDto,
    val policy: MobilePolicyResponseDto,
    val attestationQuestions: List<AttestationQuestionDto>?,
    val correctionSettings: PunchTimeCardCorrectionSettingsDto? = null,
    val attestationConfig: AttestationConfigDto?,
)
