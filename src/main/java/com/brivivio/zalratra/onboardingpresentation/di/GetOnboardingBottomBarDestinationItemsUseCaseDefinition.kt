/*
 * Koin factory function building GetOnboardingBottomBarDestinationItemsUseCase around a
 * GetAlertsBadgeCountUseCase taken from the scope, so that use case must itself be resolvable
 * there first.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetOnboardingBottomBarDestinationItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetOnboardingBottomBarDestinationItemsUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetOnboardingBottomBarDestinationItemsUseCase(
            getAlertsBadgeCountUseCase = scope.get(),
        )
    }
}
