/*
 * Declares one suspending operation that takes a correction type, punch time, punch type and cost
 * center IDs, plus an optional note, comment, entry ID and missed-punch ID. It reports only
 * success or failure through Result<Unit>.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import kotlinx.datetime.LocalDateTime

interface CreateAddEditTimeCorrectionUseCase {
    /**
     * entryId and missedPunchId are both nullable, and the contract sets no rule on which of them
     * a caller must give.
     */
    suspend fun createAddTimeCorrection(
        employeeAndCompanyId: EmployeeAndCompanyId,
        correctionType: CorrectionType,
        employeeNote: String?,
        requestComment: String?,
        punchEventTime: LocalDateTime,
        costCenterIds: List<String>,
        punchType: PunchType,
        entryId: String?,
        missedPunchId: String?,
        isMyTimeCardView: Boolean,
    ): Result<Unit>
}
