/*
 * Builds GetRewardsFeatureStateUseCase for Koin, injecting only the menu availability check taken
 * from the resolving scope.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsFeatureStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRewardsFeatureStateUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Typed lookup. If no IsMenuItemAvailableUseCase is bound, Koin fails here before the use
        // case is created.
        val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase = scope.get(IsMenuItemAvailableUseCase::class, null, null)
        return GetRewardsFeatureStateUseCase(isMenuItemAvailableUseCase)
    }
}
