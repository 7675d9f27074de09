/*
 * Converts a PunchResponseDto into a PunchResponse by copying each scalar field unchanged. Each
 * nested cost center, adjustment and pending correction goes through its own mapToResponse.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punchimpl.data.dto.PunchResponseDto

/**
 * A null pendingCorrection stays null, and empty lists stay empty.
 */
internal fun PunchResponseDto.mapToResponse() = PunchResponse(
    id = this.id,
    userId = this.userId,
    punchTypeCodeName = this.punchTypeCodeName,
    employeeNote = this.employeeNote,
    punchStatus = this.punchStatus,
    eventTime = this.eventTime,
    latitude = this.latitude,
    longitude = this.longitude,
    costCenters = this.costCenters.map { it.mapToResponse() },
    adjustments = this.adjustments.map { it.mapToResponse() },
    pendingCorrection = this.pendingCorrection?.mapToResponse()
)
