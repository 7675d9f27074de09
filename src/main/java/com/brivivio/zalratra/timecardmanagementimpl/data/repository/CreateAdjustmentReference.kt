/*
 * Exposes the repository's createAdjustment as a suspending invoke operator that returns whatever
 * that call returns.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.AdjustmentSubmitData

/**
 * Forwards to repository.createAdjustment with every argument unchanged, including isMyTimeCardView.
 */
internal class CreateAdjustmentReference(
    private val repository: TimeCardFormRepositoryImpl
) {
    /**
     * No error handling is added here, so any result or exception reaches the caller just as
     * createAdjustment produces it.
     */
    suspend operator fun invoke(
        employeeAndCompanyId: EmployeeAndCompanyId,
        data: AdjustmentSubmitData,
        isMyTimeCardView: Boolean
    ) = repository.createAdjustment(employeeAndCompanyId, data, isMyTimeCardView)
}
