/*
 * Declares a named subclass whose generic superclass keeps PunchTimeCardCorrectionSettingsDto? as
 * its type argument for runtime lookup.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto

class EssentialStatesTimeCardCorrectionSettingsTypeToken : TypeToken<PunchTimeCardCorrectionSettingsDto?>()
