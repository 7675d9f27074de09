/*
 * Koin factory function creating a GetRequiredDocumentsUseCase with the onboarding repository that
 * the scope resolves by type; the call parameters are not read.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetRequiredDocumentsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetRequiredDocumentsUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetRequiredDocumentsUseCase(
            onboardingRepository = scope.get(),
        )
    }
}
