/*
 * Creates a RemoveSkillUseCase for Koin, supplying the OnboardingRepository and a kotlinx-datetime
 * TimeZone resolved from the given scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.RemoveSkillUseCase
import kotlinx.datetime.TimeZone
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RemoveSkillUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Constructor arguments are positional, with the repository first and the TimeZone second;
        // both lookups use no qualifier.
        return RemoveSkillUseCase(
            scope.get(OnboardingRepository::class, parameters = null, qualifier = null),
            scope.get(TimeZone::class, parameters = null, qualifier = null))
    }
}
