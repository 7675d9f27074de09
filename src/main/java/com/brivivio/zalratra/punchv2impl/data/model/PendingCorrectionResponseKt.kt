/*
 * Builds a PendingCorrectionResponse from its DTO by copying each field by name and mapping every
 * cost center through its own mapToResponse; the model then derives punchType and punchActivityId
 * itself.
 */
@file:JvmName("PendingCorrectionResponseKt")

package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.PendingCorrectionResponseDto

fun PendingCorrectionResponseDto.mapToResponse() = PendingCorrectionResponse(
    correctionId = correctionId,
    userId = userId,
    requestDate = requestDate,
    correctionType = correctionType,
    punchId = punchId,
    missedPunchId = missedPunchId,
    punchTypeCodeName = punchTypeCodeName,
    punchEventTime = punchEventTime,
    employeeNote = employeeNote,
    requestComment = requestComment,
    supervisorComment = supervisorComment,
    fileId = fileId,
    costCenters = costCenters.map { it.mapToResponse() },
    supervisor = supervisor,
    status = status,
)
