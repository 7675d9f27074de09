/*
 * Gives Koin a factory function for GetI9EmploymentVerificationTaskUseCase, whose only dependency,
 * a repository, is looked up in the scope passed at invocation.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetI9EmploymentVerificationTaskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetI9EmploymentVerificationTaskUseCaseFactory :
    (Scope, ParametersHolder) -> GetI9EmploymentVerificationTaskUseCase {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetI9EmploymentVerificationTaskUseCase {
        // The repository's type is inferred from the named constructor argument.
        return GetI9EmploymentVerificationTaskUseCase(
            repository = scope.get()
        )
    }
}
