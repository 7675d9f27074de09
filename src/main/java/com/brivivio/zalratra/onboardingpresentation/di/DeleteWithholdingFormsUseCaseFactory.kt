/*
 * Builds a DeleteWithholdingFormsUseCase for Koin by resolving the OnboardingRepository from the
 * given scope and passing it to the use case's constructor.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteWithholdingFormsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DeleteWithholdingFormsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The parameters holder is unused; null qualifier and parameters request the repository's
     * default, unqualified binding.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        DeleteWithholdingFormsUseCase(scope.get<OnboardingRepository>(null, null))
}
