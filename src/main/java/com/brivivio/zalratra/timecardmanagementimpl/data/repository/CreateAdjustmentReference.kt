package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.AdjustmentSubmitData

/**
 * Forwards to repository.createAdjustment with every argument unchanged, including isRequest.
 */
internal class CreateAdjustmentReference(
    private val repository: TimeCardFormRepositoryImpl
) {
    suspend operator fun invoke(
        employeeId: EmployeeAndCompanyId,
        data: AdjustmentSubmitData,
        isRequest: Boolean
    ) = repository.createAdjustment(employeeId, data, isRequest)
}
