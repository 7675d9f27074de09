/*
 * Creates SubmitRecognitionAndRefreshUseCase for Koin from the RecognitionRepository and
 * CurrentCompanyCodeProvider resolved in the scope. The repository passes through Any and a cast,
 * the provider is typed at lookup, and both go directly into the constructor.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.SubmitRecognitionAndRefreshUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitRecognitionAndRefreshUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val rawRepository: Any = scope.get(RecognitionRepository::class, null, null)
        // The provider is resolved after the repository, so a missing repository binding is
        // reported first.
        val provider: CurrentCompanyCodeProvider = scope.get(CurrentCompanyCodeProvider::class, null, null)
        val repository = rawRepository as RecognitionRepository
        return SubmitRecognitionAndRefreshUseCase(repository, provider)
    }
}
