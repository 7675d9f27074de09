/*
 * Converts a MissedPunchResponseDto into a MissedPunchResponse, mapping the optional pending
 * correction through its own mapper.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.MissedPunchResponseDto

/**
 * Building the result re-derives punchType from the copied name.
 */
fun MissedPunchResponseDto.mapToResponse(): MissedPunchResponse = MissedPunchResponse(
    id = id,
    applyToDate = applyToDate,
    punchTypeCodeName = punchTypeCodeName,
    scheduledTime = scheduledTime,
    pendingCorrection = pendingCorrection?.mapToResponse()
)
