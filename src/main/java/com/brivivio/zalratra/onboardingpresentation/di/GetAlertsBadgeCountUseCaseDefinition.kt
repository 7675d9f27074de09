/*
 * Koin factory function returning a fresh GetAlertsBadgeCountUseCase, which takes no dependencies,
 * so neither the scope nor the call parameters are read here.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetAlertsBadgeCountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetAlertsBadgeCountUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetAlertsBadgeCountUseCase()
    }
}
