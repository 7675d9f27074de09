/*
 * Builds a SubmitFeedbackUseCase for Koin and passes it the FeedbackRepository resolved from the
 * scope. The lookup fails with a Koin error if that repository is not defined.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.FeedbackRepository
import com.brivivio.zalratra.coredomain.usecases.SubmitFeedbackUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitFeedbackUseCaseFactory : (Scope, ParametersHolder) -> SubmitFeedbackUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubmitFeedbackUseCase {
        val repository = scope.get<FeedbackRepository>()
        return SubmitFeedbackUseCase(repository)
    }
}
