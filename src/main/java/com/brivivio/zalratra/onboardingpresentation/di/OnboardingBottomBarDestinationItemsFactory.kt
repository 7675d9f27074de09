/*
 * Wires GetOnboardingBottomBarDestinationItemsUseCase from GetNotificationCountUseCase and
 * GetEventSubmittedUseCase, so this use case is built on two other use cases and takes no
 * repository here.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.notifications.domain.usecase.GetNotificationCountUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetEventSubmittedUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetOnboardingBottomBarDestinationItemsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingBottomBarDestinationItemsFactory : (Scope, ParametersHolder) -> GetOnboardingBottomBarDestinationItemsUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetOnboardingBottomBarDestinationItemsUseCase {
        // Both dependencies are fetched from the same scope in argument order, and a missing
        // definition for either makes scope.get throw, so no use case is returned.
        return GetOnboardingBottomBarDestinationItemsUseCase(
            scope.get<GetNotificationCountUseCase>(),
            scope.get<GetEventSubmittedUseCase>()
        )
    }
}
