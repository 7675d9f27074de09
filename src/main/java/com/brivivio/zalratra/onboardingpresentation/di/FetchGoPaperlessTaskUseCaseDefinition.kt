/*
 * Koin factory function that builds a FetchGoPaperlessTaskUseCase, resolving its onboarding
 * repository from the given scope by the constructor parameter's type; the call parameters are
 * ignored.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchGoPaperlessTaskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FetchGoPaperlessTaskUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return FetchGoPaperlessTaskUseCase(
            onboardingRepository = scope.get()
        )
    }
}
