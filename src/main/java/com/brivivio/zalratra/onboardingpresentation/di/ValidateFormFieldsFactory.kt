/*
 * Returns a new ValidateFormFieldsUseCase on each invoke; it takes no dependencies, so nothing is
 * looked up in the Koin scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ValidateFormFieldsFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ValidateFormFieldsUseCase()
    }
}
