package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.AdjustmentEntryEditData

/**
 * Callable handle bound to one repository; invoking it passes every argument unchanged to
 * editAdjustment and returns that Result.
 */
internal class EditAdjustmentReference(
    private val receiver: TimeCardFormRepositoryImpl
) {
    suspend operator fun invoke(
        id: EmployeeAndCompanyId,
        data: AdjustmentEntryEditData,
        validate: Boolean,
    ): Result<Unit> = receiver.editAdjustment(id, data, validate)
}
