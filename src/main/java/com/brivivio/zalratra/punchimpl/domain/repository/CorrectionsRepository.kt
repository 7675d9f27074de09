/*
 * Declares posting and cancelling time-card corrections, both reporting the outcome as
 * Result<Unit>. Only correctionType is required when posting; the other arguments default to null
 * or an empty cost-center list.
 */
package com.brivivio.zalratra.punchimpl.domain.repository

interface CorrectionsRepository {
    suspend fun postTimeCardCorrection(
        correctionType: String,
        punchId: Int? = null,
        punchType: String? = null,
        punchEventTime: String? = null,
        missedPunchEventId: Int? = null,
        costCenterDetailIds: List<Int> = emptyList(),
        employeeNote: String? = null,
        requestComment: String? = null
    ): Result<Unit>

    suspend fun cancelTimeCardCorrection(correctionId: Int): Result<Unit>
}
