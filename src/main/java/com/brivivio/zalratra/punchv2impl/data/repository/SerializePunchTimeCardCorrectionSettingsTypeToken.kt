/*
 * Subclass fixing TypeToken's argument to PunchTimeCardCorrectionSettingsDto, so reflection on its
 * generic superclass recovers that class for Moshi.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto

internal class SerializePunchTimeCardCorrectionSettingsTypeToken : TypeToken<PunchTimeCardCorrectionSettingsDto>()
