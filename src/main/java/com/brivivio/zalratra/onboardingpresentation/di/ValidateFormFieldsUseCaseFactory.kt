/*
 * Creates a ValidateFormFieldsUseCase for Koin with no dependencies.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ValidateFormFieldsUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Neither the scope nor the parameters are read, and a fresh instance is constructed on each
     * invocation.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ValidateFormFieldsUseCase()
    }
}
