/*
 * Supplies Koin with a ValidateCustomFieldsUseCase, which takes no constructor arguments, so
 * nothing is resolved from the scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateCustomFieldsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ValidateCustomFieldsUseCaseFactory : Function2<Scope, ParametersHolder, ValidateCustomFieldsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): ValidateCustomFieldsUseCase {
        // A new instance is returned on each call.
        return ValidateCustomFieldsUseCase()
    }
}
