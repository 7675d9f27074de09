/*
 * Declares one suspending operation that takes a punch GUID, an optional note and the view flag,
 * and reports only success or failure.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId

interface CreateRemoveTimeCorrectionUseCase {
    suspend fun createRemoveTimeCorrection(
        employeeAndCompanyId: EmployeeAndCompanyId,
        punchGuid: String,
        note: String?,
        isMyTimeCardView: Boolean,
    ): Result<Unit>
}
