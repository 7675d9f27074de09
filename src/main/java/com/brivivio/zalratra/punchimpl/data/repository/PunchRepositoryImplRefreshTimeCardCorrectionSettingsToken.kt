/*
 * Subclasses TypeToken with PunchTimeCardCorrectionSettingsDto, so its generic superclass carries
 * that type for reflective lookup.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto

class PunchRepositoryImplRefreshTimeCardCorrectionSettingsToken :
    TypeToken<PunchTimeCardCorrectionSettingsDto>()
