/*
 * Builds a GetAssetManagementTaskUseCase for Koin, resolving its repository from the scope each
 * time the function is invoked.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetAssetManagementTaskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetAssetManagementTaskUseCaseFactory : (Scope, ParametersHolder) -> GetAssetManagementTaskUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAssetManagementTaskUseCase {
        // Returns a new use case on every call, and its repository type is inferred from the named
        // argument.
        return GetAssetManagementTaskUseCase(
            repository = scope.get()
        )
    }
}
