/*
 * Turns the company-features flow into a swap-shift flag that is true only when the scheduling
 * tier is SchedulingPlus.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

import com.brivivio.zalratra.schedulingimpl.domain.model.companyfeatures.SchedulingTier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsSwapShiftEnabledUseCase(
    val companyFeaturesUseCase: GetCompanyFeaturesUseCase
) {
    /**
     * A null features value maps to false, because the safe call yields null, which never equals
     * SchedulingPlus; each new features value is mapped again.
     */
    operator fun invoke(): Flow<Boolean> {
        return companyFeaturesUseCase.companyFeatures
            .map { companyFeatures ->
                companyFeatures?.schedulingTier == SchedulingTier.SchedulingPlus
            }
    }
}
