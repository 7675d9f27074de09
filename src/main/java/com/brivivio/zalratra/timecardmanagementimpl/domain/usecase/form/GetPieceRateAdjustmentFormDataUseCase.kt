/*
 * Produces form data for piece rate adjustments by passing a piece-rate fetch step into the shared
 * rate adjustment form builder. Only the fetcher, the result type and the log label differ from
 * the flat counterpart. The fetch is keyed on parameters.employeeAndCompanyId, the same value the
 * builder receives inside parameters.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form

import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.form.RateAdjustmentFormData
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.FetchPieceRateAdjustmentsUseCase

internal class GetPieceRateAdjustmentFormDataUseCase(
    private val fetchPieceRateAdjustmentsUseCase: FetchPieceRateAdjustmentsUseCase,
    private val getRateAdjustmentFormDataUseCase: GetRateAdjustmentFormDataUseCase,
) {
    /**
     * The Result comes straight from the shared builder, typed to RateAdjustment.Piece.
     * isMyTimeCardView reaches only the fetch lambda and is never passed to the builder itself.
     */
    suspend operator fun invoke(
        parameters: GetRateAdjustmentFormDataUseCase.Parameters,
        isMyTimeCardView: Boolean,
    ): Result<RateAdjustmentFormData<RateAdjustment.Piece>> {
        // Same as the flat variant, but with "Piece" for the log message and the piece-rate
        // fetcher. The lambda always uses FetchMode.Refresh and passes isMyTimeCardView through.
        return getRateAdjustmentFormDataUseCase(
            parameters = parameters,
            typeForLogMessage = "Piece",
            rateAdjustmentsFetchBlock = {
                fetchPieceRateAdjustmentsUseCase.fetchPieceRateAdjustments(
                    employeeAndCompanyId = parameters.employeeAndCompanyId,
                    fetchMode = FetchMode.Refresh,
                    isMyTimeCardView = isMyTimeCardView,
                )
            },
        )
    }
}
