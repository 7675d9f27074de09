package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto

/**
 * Captures the time card correction settings type for Moshi.
 */
class `PunchRepositoryImpl$refreshTimeCardCorrectionSettings$2$invokeSuspend$$inlined$store$1$1` :
    TypeToken<PunchTimeCardCorrectionSettingsDto>()
