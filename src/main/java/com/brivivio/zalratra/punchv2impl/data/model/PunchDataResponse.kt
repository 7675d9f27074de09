/*
 * Groups the punch state and mobile policy with optional attestation questions and correction
 * settings; correction settings default to null.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto

internal data class PunchDataResponse(
    val punch: PunchStateResponse,
    val policy: MobilePolicyResponse,
    val attestationsQuestions: AttestationQuestionsResponse?,
    val correctionSettings: PunchTimeCardCorrectionSettingsDto? = null,
)
