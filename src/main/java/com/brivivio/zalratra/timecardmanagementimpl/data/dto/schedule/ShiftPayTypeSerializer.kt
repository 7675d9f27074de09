package com.brivivio.zalratra.timecardmanagementimpl.data.dto.schedule

import com.brivivio.zalratra.coredata.serialization.enumSerializer
import kotlinx.serialization.KSerializer

// LCOV_EXCL_START
// Maps ShiftPayTypeDto by its @SerialName values; unknown values fall back to the @UnknownCase constant.
internal object ShiftPayTypeSerializer : KSerializer<ShiftPayTypeDto> by enumSerializer()
// LCOV_EXCL_STOP
