/*
 * Builds a GetSkillsTaskUseCase for Koin by resolving GetSkillsDataUseCase and
 * GetSkillsDraftValuesFlowForTaskIdUseCase from the scope passed in.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsDraftValuesFlowForTaskIdUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsTaskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSkillsTaskUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * The parameter named factory is the Koin Scope used for lookups, and the ParametersHolder is
     * ignored.
     */
    override fun invoke(factory: Scope, params: ParametersHolder): Any {
        // Arguments are passed by position, skills data first and then the draft-values flow use
        // case.
        return GetSkillsTaskUseCase(factory.get(GetSkillsDataUseCase::class, parameters = null, qualifier = null),
            factory.get(GetSkillsDraftValuesFlowForTaskIdUseCase::class, parameters = null, qualifier = null))
    }
}
