/*
 * Builds a GetSkillsDataUseCase for Koin from two scope lookups, the OnboardingRepository and a
 * kotlinx-datetime TimeZone.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsDataUseCase
import kotlinx.datetime.TimeZone
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSkillsDataUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Arguments are positional, so the repository must come first and the TimeZone second to
        // match the constructor; both lookups use no qualifier.
        return GetSkillsDataUseCase(
            scope.get(OnboardingRepository::class, parameters = null, qualifier = null),
            scope.get(TimeZone::class, parameters = null, qualifier = null))
    }
}
