/*
 * Builds a SaveDraftFieldValueUseCase for Koin from the OnboardingRepository available in the
 * given scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SaveDraftFieldValueUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // SaveDraftFormFieldValueUseCaseFactory wraps the same repository type in a different use
        // case class, so check which of the two a caller is bound to before changing either.
        return SaveDraftFieldValueUseCase(scope.get<OnboardingRepository>())
    }
}
