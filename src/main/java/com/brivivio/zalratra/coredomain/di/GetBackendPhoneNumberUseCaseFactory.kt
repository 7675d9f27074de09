/*
 * Builds a GetBackendPhoneNumberUseCase for Koin with its no-argument constructor, so each call to
 * this factory function returns a new instance.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.GetBackendPhoneNumberUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetBackendPhoneNumberUseCaseFactory : (Scope, ParametersHolder) -> GetBackendPhoneNumberUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetBackendPhoneNumberUseCase {
        return GetBackendPhoneNumberUseCase()
    }
}
