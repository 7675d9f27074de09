/*
 * Builds a GetShippingFormUseCaseImpl for Koin, typed as the implementation class itself, with its
 * context taken from the scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetShippingFormUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetShippingFormUseCaseImplFactory : (Scope, ParametersHolder) -> GetShippingFormUseCaseImpl {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetShippingFormUseCaseImpl {
        // The context is resolved by type, so the scope must hold one.
        return GetShippingFormUseCaseImpl(
            context = scope.get(),
        )
    }
}
