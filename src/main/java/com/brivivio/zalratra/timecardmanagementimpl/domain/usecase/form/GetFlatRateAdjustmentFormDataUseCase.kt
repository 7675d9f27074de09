/*
 * Produces form data for flat rate adjustments by handing a flat-specific fetch step to the shared
 * rate adjustment form builder. The builder gets the caller's parameters and a lambda that loads
 * adjustments. That lambda is keyed on parameters.employeeAndCompanyId, so the fetched adjustments
 * match the employee and company in the parameters.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form

import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.form.RateAdjustmentFormData
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.FetchFlatRateAdjustmentsUseCase

internal class GetFlatRateAdjustmentFormDataUseCase(
    private val fetchFlatRateAdjustmentsUseCase: FetchFlatRateAdjustmentsUseCase,
    private val getRateAdjustmentFormDataUseCase: GetRateAdjustmentFormDataUseCase,
) {
    /**
     * Returns whatever Result the shared builder produces, typed to RateAdjustment.Flat, and adds
     * no error handling of its own.
     */
    suspend operator fun invoke(
        parameters: GetRateAdjustmentFormDataUseCase.Parameters,
        isMyTimeCardView: Boolean,
    ): Result<RateAdjustmentFormData<RateAdjustment.Flat>> {
        // Delegates to the shared builder with "Flat" for its log message. The fetch lambda
        // always uses FetchMode.Refresh and passes isMyTimeCardView through.
        return getRateAdjustmentFormDataUseCase(
            parameters = parameters,
            typeForLogMessage = "Flat",
            rateAdjustmentsFetchBlock = {
                fetchFlatRateAdjustmentsUseCase.fetchFlatRateAdjustments(
                    employeeAndCompanyId = parameters.employeeAndCompanyId,
                    fetchMode = FetchMode.Refresh,
                    isMyTimeCardView = isMyTimeCardView,
                )
            },
        )
    }
}
