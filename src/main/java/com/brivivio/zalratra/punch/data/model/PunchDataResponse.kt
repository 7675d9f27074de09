package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto

/**
 * Model class holding the punch state, the mobile policy, an optional badge and optional correction settings.
 */
class PunchDataResponse(
    val punch: PunchStateResponse,
    val policy: MobilePolicyResponse,
    val badge: Int? = null,
    val correctionSettings: PunchTimeCardCorrectionSettingsDto? = null
)
