/*
 * Converts a punch DTO into a PunchResponse. Scalar fields are copied as they are, and each cost
 * center, adjustment and any pending correction goes through its own mapToResponse, so the nested
 * lists keep their order.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.PunchResponseDto

fun PunchResponseDto.mapToResponse(): PunchResponse =
    PunchResponse(
        id = id,
        userId = userId,
        punchTypeCodeName = punchTypeCodeName,
        employeeNote = employeeNote,
        punchStatus = punchStatus,
        eventTime = eventTime,
        latitude = latitude,
        longitude = longitude,
        costCenters = costCenters.map { it.mapToResponse() },
        adjustments = adjustments.map { it.mapToResponse() },
        pendingCorrection = pendingCorrection?.mapToResponse(),
    )
