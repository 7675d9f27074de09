/*
 * Supplies Koin with a GetDraftValuesFlowForTaskIdUseCase built over the scope's
 * OnboardingRepository.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetDraftValuesFlowForTaskIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetDraftValuesFlowForTaskIdUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Keep a binding for this use case, because the skills draft-values factory resolves it
        // from scope and fails without it.
        return GetDraftValuesFlowForTaskIdUseCase(scope.get<OnboardingRepository>())
    }
}
