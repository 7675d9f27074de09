/*
 * Exposes two of the repository's editAdjustment overloads as invoke operators: one edits the
 * adjustment named by adjustmentId using AdjustmentSubmitData, and the other takes
 * AdjustmentEntryEditData with no separate id.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.AdjustmentSubmitData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.AdjustmentEntryEditData

internal class EditAdjustmentReference(private val repository: TimeCardFormRepositoryImpl) {

    suspend operator fun invoke(
        adjustmentId: String,
        employeeAndCompanyId: EmployeeAndCompanyId,
        data: AdjustmentSubmitData,
        isMyTimeCardView: Boolean
    ) = repository.editAdjustment(adjustmentId, employeeAndCompanyId, data, isMyTimeCardView)

    /**
     * Kotlin picks between the two operators by the argument types; only this one declares its
     * return type, Result<Unit>.
     */
    suspend operator fun invoke(
        id: EmployeeAndCompanyId,
        data: AdjustmentEntryEditData,
        isMyTimeCardView: Boolean,
    ): Result<Unit> = repository.editAdjustment(id, data, isMyTimeCardView)
}
