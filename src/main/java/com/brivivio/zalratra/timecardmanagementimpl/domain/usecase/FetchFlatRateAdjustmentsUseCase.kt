/*
 * Declares a suspending fetch of flat rate adjustments for one employee and company. It returns
 * one page of items inside a Result, so failures come back as values, not exceptions.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PaginatedItems
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment

interface FetchFlatRateAdjustmentsUseCase {
    /**
     * The fetch mode and the my-time-card flag are passed to the implementation.
     */
    suspend fun fetchFlatRateAdjustments(
        employeeAndCompanyId: EmployeeAndCompanyId,
        fetchMode: FetchMode,
        isMyTimeCardView: Boolean
    ): Result<PaginatedItems<RateAdjustment.Flat>>
}
