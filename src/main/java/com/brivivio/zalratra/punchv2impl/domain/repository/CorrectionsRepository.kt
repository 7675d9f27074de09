package com.brivivio.zalratra.punchv2impl.domain.repository

/**
 * Only correctionType is required. Cost center ids default to an empty list rather than null, so
 * an empty list means none.
 */
interface CorrectionsRepository {
    /**
     * Posts a time card correction request.
     *
     * @param correctionType The type of correction.
     * @param punchId Optional ID of the punch being corrected.
     * @param punchType Optional punch type.
     * @param punchEventTime Optional punch event time.
     * @param missedPunchEventId Optional ID of the missed punch event.
     * @param costCenterDetailIds Optional list of cost center detail IDs.
     * @param employeeNote Optional employee note for the correction.
     * @param requestComment Optional request comment for the correction.
     * @return Result indicating success or failure.
     */
    suspend fun postTimeCardCorrection(
        correctionType: String,
        punchId: Int? = null,
        punchType: String? = null,
        punchEventTime: String? = null,
        missedPunchEventId: Int? = null,
        costCenterDetailIds: List<Int> = emptyList(),
        employeeNote: String? = null,
        requestComment: String? = null,
    ): Result<Unit>

    /**
     * Cancels a pending time card correction.
     *
     * @param correctionId The ID of the correction to cancel.
     * @return Result indicating success or failure.
     */
    suspend fun cancelTimeCardCorrection(correctionId: Int): Result<Unit>
}
