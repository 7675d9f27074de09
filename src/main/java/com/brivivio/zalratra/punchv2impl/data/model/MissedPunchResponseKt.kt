/*
 * Converts a missed punch DTO to the response model field by field, converting any pending
 * correction with its own mapToResponse.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.MissedPunchResponseDto

fun MissedPunchResponseDto.mapToResponse() =
    MissedPunchResponse(
        id = id,
        applyToDate = applyToDate,
        punchTypeCodeName = punchTypeCodeName,
        scheduledTime = scheduledTime,
        pendingCorrection = pendingCorrection?.mapToResponse()
    )
