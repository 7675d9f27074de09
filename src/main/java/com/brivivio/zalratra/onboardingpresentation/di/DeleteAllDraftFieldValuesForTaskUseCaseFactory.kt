/*
 * Builds a DeleteAllDraftFieldValuesForTaskUseCase for Koin by wrapping the OnboardingRepository
 * that the calling scope supplies.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteAllDraftFieldValuesForTaskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteAllDraftFieldValuesForTaskUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The repository is looked up when invoke runs, not when the factory is built, so the
        // factory keeps no state between calls.
        return DeleteAllDraftFieldValuesForTaskUseCase(scope.get<OnboardingRepository>())
    }
}
