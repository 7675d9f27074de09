/*
 * Subclass that records PunchTimeCardCorrectionSettingsDto as TypeToken's type argument, read
 * through its generic superclass.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto

internal class PunchTimeCardCorrectionSettingsDtoToken : TypeToken<PunchTimeCardCorrectionSettingsDto>()
