/*
 * Submits a rate adjustment through TimeCardFormRepository. Whether an id is given decides between
 * editing an existing adjustment and creating a new one. The employee and company id, the
 * adjustment data and the my-time-card flag go unchanged to whichever repository call runs.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.AdjustmentSubmitData
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardFormRepository

internal class SubmitRateAdjustmentUseCase(private val timeCardFormRepository: TimeCardFormRepository) {
    // An existing id edits that adjustment; without one a new adjustment is created.
    suspend operator fun invoke(
        id: String?,
        employeeAndCompanyId: EmployeeAndCompanyId,
        adjustment: AdjustmentSubmitData,
        isMyTimeCardView: Boolean
    ): Result<Unit> {
        // The repository's Result is returned unchanged, so failures reach the caller as values
        // rather than thrown exceptions.
        return if (id != null) {
            timeCardFormRepository.editAdjustment(id, employeeAndCompanyId, adjustment, isMyTimeCardView)
        } else {
            timeCardFormRepository.createAdjustment(employeeAndCompanyId, adjustment, isMyTimeCardView)
        }
    }
}
