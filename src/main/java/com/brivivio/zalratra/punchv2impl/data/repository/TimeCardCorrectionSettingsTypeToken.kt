/*
 * Declares a subclass whose generic superclass records PunchTimeCardCorrectionSettingsDto? as its
 * type argument, readable reflectively at runtime.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto

class TimeCardCorrectionSettingsTypeToken : TypeToken<PunchTimeCardCorrectionSettingsDto?>()
