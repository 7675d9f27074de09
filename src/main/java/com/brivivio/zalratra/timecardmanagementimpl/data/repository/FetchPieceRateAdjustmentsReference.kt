package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PaginatedItems
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment

/**
 * Yields only piece adjustments as a paginated result; mode and isMyTimeCardView go unchanged to
 * fetchPieceRateAdjustments on the bound repository.
 */
internal class FetchPieceRateAdjustmentsReference(
    private val receiver: TimeCardFormRepositoryImpl
) {
    suspend operator fun invoke(
        id: EmployeeAndCompanyId,
        mode: FetchMode,
        isMyTimeCardView: Boolean,
    ): Result<PaginatedItems<RateAdjustment.Piece>> = receiver.fetchPieceRateAdjustments(id, mode, isMyTimeCardView)
}
