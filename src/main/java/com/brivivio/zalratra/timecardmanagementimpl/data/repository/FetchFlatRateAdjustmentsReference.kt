package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PaginatedItems
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment

/**
 * Yields only flat adjustments as a paginated result; mode and isMyTimeCardView go unchanged to
 * fetchFlatRateAdjustments on the bound repository.
 */
internal class FetchFlatRateAdjustmentsReference(
    private val receiver: TimeCardFormRepositoryImpl
) {
    suspend operator fun invoke(
        id: EmployeeAndCompanyId,
        mode: FetchMode,
        isMyTimeCardView: Boolean,
    ): Result<PaginatedItems<RateAdjustment.Flat>> = receiver.fetchFlatRateAdjustments(id, mode, isMyTimeCardView)
}
