/*
 * Copies a PendingCorrectionResponseDto field for field into PendingCorrectionResponse, and only
 * costCenters is transformed, through each entry's own mapToResponse. Constructing the result also
 * runs its punch type lookup, so an unmatched name logs here.
 */
@file:JvmName("PendingCorrectionResponseKt")

package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.PendingCorrectionResponseDto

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
    status = status
)
