/*
 * Builds the data model from the transfer object by copying each field across. The model's
 * constructor then computes punchType and punchActivityId.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punchimpl.data.dto.PendingCorrectionResponseDto

/**
 * Each cost center is converted through its own mapToResponse, keeping list order. An empty list
 * stays empty.
 */
internal fun PendingCorrectionResponseDto.mapToResponse(): PendingCorrectionResponse {
    return PendingCorrectionResponse(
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
}
