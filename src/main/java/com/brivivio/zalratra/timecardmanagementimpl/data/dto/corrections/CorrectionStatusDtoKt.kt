/*
 * Converts a domain correction status to its DTO enum, one case for each value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.corrections

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionStatus

/**
 * The when has no else branch, so a new CorrectionStatus value will not compile until it is mapped
 * here.
 */
internal fun CorrectionStatus.toDto(): CorrectionStatusDto =
    when (this) {
        CorrectionStatus.Approved -> CorrectionStatusDto.Approved
        CorrectionStatus.Denied -> CorrectionStatusDto.Denied
        CorrectionStatus.Cancelled -> CorrectionStatusDto.Cancelled
    }
