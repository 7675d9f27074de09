/*
 * Builds a FetchLegacyVideoUrlUseCase for Koin, resolving a ContentManagementRepository from the
 * scope instead of the OnboardingRepository that the neighbouring factories use.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.coredata.repository.ContentManagementRepository
import com.brivivio.zalratra.coredomain.usecases.FetchLegacyVideoUrlUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FetchLegacyVideoUrlUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The parameters holder is ignored; only the unqualified ContentManagementRepository binding
     * is requested.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        FetchLegacyVideoUrlUseCase(scope.get<ContentManagementRepository>(null, null))
}
