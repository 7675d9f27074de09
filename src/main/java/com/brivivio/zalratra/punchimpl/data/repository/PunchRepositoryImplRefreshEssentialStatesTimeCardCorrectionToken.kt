/*
 * Sets PunchTimeCardCorrectionSettingsDto as TypeToken's argument so that
 * storeTimeCardCorrectionSettings can recover it through genericSuperclass reflection.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto

class PunchRepositoryImplRefreshEssentialStatesTimeCardCorrectionToken :
    TypeToken<PunchTimeCardCorrectionSettingsDto>()
