/*
 * Builds a SaveSkillsUseCase for Koin from the OnboardingRepository and the TimeZone resolved in
 * the calling scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveSkillsUseCase
import kotlinx.datetime.TimeZone
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SaveSkillsUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Both lookups are unqualified, so the TimeZone reaching this use case is whichever
        // unqualified TimeZone definition Koin holds.
        return SaveSkillsUseCase(
            scope.get(OnboardingRepository::class, parameters = null, qualifier = null),
            scope.get(TimeZone::class, parameters = null, qualifier = null))
    }
}
