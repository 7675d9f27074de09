/*
 * Answers whether the HomeRedesign feature toggle is on by passing that toggle type to the
 * injected toggle use case.
 */
package com.brivivio.zalratra.homeimpl.domain.usecase

import com.brivivio.zalratra.coredata.model.FeatureToggleType
import com.brivivio.zalratra.coredata.usecases.IsToggleFeatureEnabledUseCase

class IsHomeRedesignEnabledUseCase(
    private val isToggleFeatureEnabledUseCase: IsToggleFeatureEnabledUseCase
) {

    /**
     * As an invoke operator, callers call the instance like a function.
     */
    @Suppress("KotlinFunctionOperatorOverloading")
    suspend operator fun invoke(): Boolean {
        return isToggleFeatureEnabledUseCase(FeatureToggleType.HomeRedesign)
    }
}
