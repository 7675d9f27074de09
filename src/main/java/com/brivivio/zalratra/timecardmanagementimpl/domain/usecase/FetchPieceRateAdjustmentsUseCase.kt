/*
 * Declares a suspending fetch of piece rate adjustments for one employee and company. It returns
 * one page of items inside a Result, so failures come back as values, not exceptions.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PaginatedItems
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment

interface FetchPieceRateAdjustmentsUseCase {
    /**
     * Matches the flat-rate fetch in its parameters, differing only in the item type.
     */
    suspend fun fetchPieceRateAdjustments(
        employeeAndCompanyId: EmployeeAndCompanyId,
        fetchMode: FetchMode,
        isMyTimeCardView: Boolean
    ): Result<PaginatedItems<RateAdjustment.Piece>>
}
