/*
 * Builds an IsFeatureFlagVisibleUseCase for Koin and hands it the FeatureFlags object resolved
 * from the scope. The enabled-check factory uses the same input.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagVisibleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsFeatureFlagVisibleUseCaseFactory : (Scope, ParametersHolder) -> IsFeatureFlagVisibleUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsFeatureFlagVisibleUseCase {
        val flags = scope.get<FeatureFlags>()
        return IsFeatureFlagVisibleUseCase(flags)
    }
}
