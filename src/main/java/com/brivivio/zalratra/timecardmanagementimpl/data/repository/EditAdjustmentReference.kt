package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.AdjustmentSubmitData

internal class EditAdjustmentReference(private val repository: TimeCardFormRepositoryImpl) {

    /**
     * Takes the same arguments as CreateAdjustmentReference, with adjustmentId added first. All
     * are forwarded unchanged to repository.editAdjustment.
     */
    suspend operator fun invoke(
        adjustmentId: String,
        employeeId: EmployeeAndCompanyId,
        data: AdjustmentSubmitData,
        isRequest: Boolean
    ) = repository.editAdjustment(adjustmentId, employeeId, data, isRequest)
}
