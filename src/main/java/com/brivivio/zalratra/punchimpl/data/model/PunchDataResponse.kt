/*
 * Bundles punch state, policy, attestation questions and correction settings into one value.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto

/**
 * Only correctionSettings defaults to null; attestationsQuestions is nullable but must still be
 * passed.
 */
internal data class PunchDataResponse(
    val punch: PunchStateResponse,
    val policy: MobilePolicyResponse,
    val attestationsQuestions: AttestationQuestionsResponse?,
    val correctionSettings: PunchTimeCardCorrectionSettingsDto? = null,
)
