package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetDraftValuesFlowForTaskIdUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsDraftValuesFlowForTaskIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSkillsDraftValuesFlowForTaskIdUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Depends on the generic draft-values flow use case rather than the repository, so that
        // use case must be resolvable in scope.
        return GetSkillsDraftValuesFlowForTaskIdUseCase(
            scope.get<GetDraftValuesFlowForTaskIdUseCase>()
        )
    }
}
