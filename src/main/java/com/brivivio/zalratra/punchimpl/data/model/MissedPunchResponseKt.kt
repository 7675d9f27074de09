/*
 * Converts a missed punch DTO into MissedPunchResponse by copying its fields as they are.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punchimpl.data.dto.MissedPunchResponseDto

/**
 * A null pending correction stays null; otherwise it is mapped as well.
 */
internal fun MissedPunchResponseDto.mapToResponse() = MissedPunchResponse(
    id = id,
    applyToDate = applyToDate,
    punchTypeCodeName = punchTypeCodeName,
    scheduledTime = scheduledTime,
    pendingCorrection = pendingCorrection?.mapToResponse()
)
