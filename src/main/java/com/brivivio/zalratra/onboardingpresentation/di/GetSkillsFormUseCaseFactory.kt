/*
 * Composes a GetSkillsFormUseCase from two other use cases resolved through Koin rather than from
 * the repository directly.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetDraftValuesForTaskIdUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsFormUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSkillsFormUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Both GetSkillsDataUseCase and GetDraftValuesForTaskIdUseCase must be registered in this
        // scope or a linked parent, otherwise Koin throws during resolution.
        return GetSkillsFormUseCase(scope.get(GetSkillsDataUseCase::class, parameters = null, qualifier = null),
            scope.get(GetDraftValuesForTaskIdUseCase::class, parameters = null, qualifier = null))
    }
}
