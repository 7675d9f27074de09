package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionStatus

internal val CorrectionStatus.rawValue: String
    get() = when (this) {
        CorrectionStatus.Approved -> "approved"
        CorrectionStatus.Denied -> "denied"
        CorrectionStatus.Cancelled -> "cancelled"
    }
