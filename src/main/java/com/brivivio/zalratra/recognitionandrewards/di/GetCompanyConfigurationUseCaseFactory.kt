/*
 * Koin definition for GetCompanyConfigurationUseCase that resolves the unqualified
 * RecognitionRepository from the scope and wraps it.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetCompanyConfigurationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCompanyConfigurationUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // With no qualifier and no parameters, the default repository binding is used, and Koin
        // throws if none exists.
        val repository: RecognitionRepository = scope.get(RecognitionRepository::class, null, null)
        return GetCompanyConfigurationUseCase(repository)
    }
}
