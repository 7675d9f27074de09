/*
 * Koin factory function that builds a GetDocumentTypesUseCase around the onboarding repository the
 * scope resolves by type; nothing is read from the parameters holder.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetDocumentTypesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetDocumentTypesUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetDocumentTypesUseCase(
            onboardingRepository = scope.get(),
        )
    }
}
