/*
 * Creates GetWalletUseCase for Koin and passes it the default RecognitionRepository from the
 * current scope.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetWalletUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Null qualifier and null parameters make this a plain type lookup, which throws inside
        // Koin if no repository is bound.
        val repository: RecognitionRepository = scope.get(RecognitionRepository::class, null, null)
        return GetWalletUseCase(repository)
    }
}
